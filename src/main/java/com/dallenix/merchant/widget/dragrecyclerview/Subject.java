/*
 * Immutable pair of a title and an image value; MyAdapter passes img to Glide.
 */
package com.dallenix.merchant.widget.dragrecyclerview;

/**
 * 可拖动排序的一张图片：title为图片的seqid，img为完整的图片地址
 */
public class Subject {
    private String title;
    private String img;

    public Subject(String title, String img) {
        this.title = title;
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }
}
