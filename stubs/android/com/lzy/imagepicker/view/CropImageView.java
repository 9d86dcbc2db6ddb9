// Stand-in for lzy ImagePicker's view.CropImageView: only its Style enum, which this app passes to ImagePicker.
package com.lzy.imagepicker.view;

public final class CropImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }

    private CropImageView() {
    }
}
