// Stand-in for Android-Image-Cropper (not served here): only the Guidelines option the app passes
// to CropImage; there is no crop view.
package com.theartofdev.edmodo.cropper;

public class CropImageView {
    public enum Guidelines {
        ON
    }

    private CropImageView() {
    }
}
