package pitc.com.qesco.consumerfacilitationapp;

/**
 * One banner of the dashboard's image slider: the URI of its picture.
 */
public class SliderItem {

    private final String imageUri;

    public SliderItem(String imageUri) {
        this.imageUri = imageUri;
    }

    public String getImageUri() {
        return imageUri;
    }
}
