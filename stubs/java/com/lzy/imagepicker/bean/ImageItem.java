// Stand-in for the picked-image bean of the third-party ImagePicker library (com.lzy.imagepicker),
// which no registry here serves. Written from this app's callers, which read only the file path.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

/** One picked image, passed between screens in the "extra_result_items" list. */
public class ImageItem implements Serializable {
    /** Absolute path of the image file. */
    public String path;
}
