package app.transform;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * The project's name for glide-transformations' {@link BlurTransformation} (radius, sampling).
 */
public class ImageTransformation extends BlurTransformation {

    public ImageTransformation(int radius, int sampling) {
        super(radius, sampling);
    }
}
