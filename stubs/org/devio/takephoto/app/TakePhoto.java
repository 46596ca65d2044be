// Stand-in for TakePhoto (org.devio.takephoto, com.jph.takephoto:takephoto_library), which no
// registry here serves. Takes a photo with the camera or picks one from the gallery, crops it and
// optionally compresses it, reporting the result paths to a TakeResultListener.
package org.devio.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;

/**
 * Photo capture / pick / crop entry points.
 */
public interface TakePhoto {
    void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options);

    void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options);

    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    void setTakePhotoOptions(TakePhotoOptions options);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onCreate(Bundle savedInstanceState);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
