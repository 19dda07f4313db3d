package de.melvono.photo.compressor.app.entities;

import android.net.Uri;

/**
 * One entry of the photo list: its name, its file URI and its type ("image" for a photo row).
 */
public class photo_data {
    private String imageName;
    private Uri imageURL;
    private String type;

    public photo_data(String imageName, Uri imageURL, String type) {
        this.imageName = imageName;
        this.imageURL = imageURL;
        this.type = type;
    }

    public String getImageName() {
        return imageName;
    }

    public Uri getImageURL() {
        return imageURL;
    }

    public String getType() {
        return type;
    }
}
