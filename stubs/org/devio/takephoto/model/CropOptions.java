// Stand-in for TakePhoto (org.devio.takephoto, com.jph.takephoto:takephoto_library), which no
// registry here serves. Crop settings: output size, and whether the library's own crop screen is
// wanted (this stand-in always crops through the system's crop intent).
package org.devio.takephoto.model;

/**
 * Crop output size in pixels.
 */
public class CropOptions {
    private int outputX;
    private int outputY;
    private boolean withOwnCrop;

    public int getOutputX() {
        return outputX;
    }

    public void setOutputX(int outputX) {
        this.outputX = outputX;
    }

    public int getOutputY() {
        return outputY;
    }

    public void setOutputY(int outputY) {
        this.outputY = outputY;
    }

    public boolean isWithOwnCrop() {
        return withOwnCrop;
    }

    public void setWithOwnCrop(boolean withOwnCrop) {
        this.withOwnCrop = withOwnCrop;
    }
}
