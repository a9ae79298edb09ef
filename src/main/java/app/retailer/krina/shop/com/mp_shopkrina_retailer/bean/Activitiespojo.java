/*
 * Holds one list entry: a document name given at construction, its position in a list, a flag for
 * whether an image is attached, and the Bitmap itself, each read and written through its own
 * getter and setter.
 */
package app.retailer.krina.shop.com.mp_shopkrina_retailer.bean;

import android.graphics.Bitmap;

public class Activitiespojo {
    String DocumentName;
    int listItemPosition;
    boolean haveImage;
    Bitmap image;

    public Bitmap getImage() {
        return image;
    }

    /**
     * Setting the image leaves haveImage unchanged, so callers keep the flag and the Bitmap in
     * step themselves.
     */
    public void setImage(Bitmap image) {
        this.image = image;
    }

    public boolean isHaveImage() {
        return haveImage;
    }

    public void setHaveImage(boolean haveImage) {
        this.haveImage = haveImage;
    }

    public int getListItemPosition() {
        return listItemPosition;
    }

    public void setListItemPosition(int listItemPosition) {
        this.listItemPosition = listItemPosition;
    }

    /**
     * Only the name is set here; the position starts at 0, haveImage at false and image at null.
     */
    public Activitiespojo(String documentName) {
        DocumentName = documentName;
    }

    public String getDocumentName() {
        return DocumentName;
    }

    public void setDocumentName(String documentName) {
        DocumentName = documentName;
    }
}
