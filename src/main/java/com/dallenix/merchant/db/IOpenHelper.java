/*
 * Declares generic persistence operations: save and delete single objects or collections, clear a
 * class, and query by id or all rows, optionally with a where clause and limit.
 */
package com.dallenix.merchant.db;

import java.util.Collection;
import java.util.List;

public interface IOpenHelper {
    public void save(Object obj);
    public void saveAll(Collection list);
    public void delete(Object obj);
    public void deleteAll(Collection list);
    public void clear(Class clazz);
    public <T> T queryById(Class<T> clazz,Object id);
    public <T> List<T> queryAll(Class<T> clazz);
    public <T> List<T> queryAll(Class<T> clazz,String whereClause);
    public <T> List<T> queryAll(Class<T> clazz,String whereClause,int limit);
}
