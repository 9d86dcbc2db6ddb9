// Stand-in for lzy ImagePicker's file provider: lets the camera app write the photo ImageGridActivity asks for.
package com.lzy.imagepicker;

import android.support.v4.content.FileProvider;

public class CaptureFileProvider extends FileProvider {
}
