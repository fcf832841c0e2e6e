/*
 * Carries one drawing request: prompt, size, count, reference picture, strength, style and
 * interface type. Once answered, it also carries the stored picture's path, address and request
 * id. The shorter constructors chain into the full one: they fill in an empty title and negative
 * prompt, and the shortest adds Constant.XIANG_SHI as the interface type. result(...) makes one
 * answered copy per picture, and the Parcelable members let a bean travel in a Parcel field by
 * field.
 */
package com.norvenia.xclieirts.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.ly.tool.constants.Constant;

/**
 * One drawing request and, once the image service answered, its picture: imagePath (the copy in
 * the app's files), imageUrl (where the service serves it) and request_id.
 */
public class DrawBean implements Parcelable {
    private String prompt;
    /** The size label ("1:1", ...); empty for the picture-based tools. */
    private String title;
    private int width;
    private int height;
    private int num;
    private String imageRefPath;
    private float strength;
    private String style;
    private String negativePrompt;
    private String interfaceType;
    /**
     * These start empty rather than null, so a fresh request reads as having no picture yet. The
     * Parcel constructor may still set them to null, which the getters turn back into empty
     * strings.
     */
    private String imagePath = "";
    private String imageUrl = "";
    private String request_id;

    public DrawBean(String prompt, String title, int width, int height, int num, String imageRefPath,
                    float strength, String style, String negativePrompt, String interfaceType) {
        this.prompt = prompt;
        this.title = title;
        this.width = width;
        this.height = height;
        this.num = num;
        this.imageRefPath = imageRefPath;
        this.strength = strength;
        this.style = style;
        this.negativePrompt = negativePrompt;
        this.interfaceType = interfaceType;
    }

    public DrawBean(String prompt, int width, int height, int num, String imageRefPath, float strength,
                    String style, String interfaceType) {
        // Leaves title and negativePrompt as empty strings rather than null.
        this(prompt, "", width, height, num, imageRefPath, strength, style, "", interfaceType);
    }

    public DrawBean(String prompt, int width, int height, int num, String imageRefPath, float strength,
                    String style) {
        this(prompt, width, height, num, imageRefPath, strength, style, Constant.XIANG_SHI);
    }

    /**
     * Reads the thirteen fields in exactly the order writeToParcel writes them. Adding, removing
     * or moving a field on one side only would shift every later value into the wrong field.
     */
    protected DrawBean(Parcel in) {
        prompt = in.readString();
        title = in.readString();
        width = in.readInt();
        height = in.readInt();
        num = in.readInt();
        imageRefPath = in.readString();
        strength = in.readFloat();
        style = in.readString();
        negativePrompt = in.readString();
        interfaceType = in.readString();
        imagePath = in.readString();
        imageUrl = in.readString();
        request_id = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(prompt);
        dest.writeString(title);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(num);
        dest.writeString(imageRefPath);
        dest.writeFloat(strength);
        dest.writeString(style);
        dest.writeString(negativePrompt);
        dest.writeString(interfaceType);
        dest.writeString(imagePath);
        dest.writeString(imageUrl);
        dest.writeString(request_id);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the bean holds no file descriptors.
        return 0;
    }

    public static final Creator<DrawBean> CREATOR = new Creator<DrawBean>() {
        @Override
        public DrawBean createFromParcel(Parcel in) {
            return new DrawBean(in);
        }

        @Override
        public DrawBean[] newArray(int size) {
            return new DrawBean[size];
        }
    };

    /** A copy of the request for one answered picture. */
    public DrawBean result(int width, int height, String imagePath, String imageUrl, String requestId) {
        // Copies every request field except the size, which takes the answered picture's width and
        // height; num stays as requested. Example: a 1024x1024 request answered with a 1024x768
        // picture gives a copy reporting 1024x768, with the new path, address and id. This bean
        // stays unchanged.
        DrawBean bean = new DrawBean(prompt, title, width, height, num, imageRefPath, strength, style,
                negativePrompt, interfaceType);
        bean.imagePath = imagePath;
        bean.imageUrl = imageUrl;
        bean.request_id = requestId;
        return bean;
    }

    public String getPrompt() {
        return prompt;
    }

    /**
     * Like getImagePath and getImageUrl, this maps null to an empty string, so callers can test
     * isEmpty without a null check. The other getters return the raw field, null included.
     */
    public String getTitle() {
        return title == null ? "" : title;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getNum() {
        return num;
    }

    public String getImageRefPath() {
        return imageRefPath;
    }

    public float getStrength() {
        return strength;
    }

    public String getStyle() {
        return style;
    }

    public String getNegativePrompt() {
        return negativePrompt;
    }

    public String getInterfaceType() {
        return interfaceType;
    }

    public String getImagePath() {
        return imagePath == null ? "" : imagePath;
    }

    public String getImageUrl() {
        return imageUrl == null ? "" : imageUrl;
    }

    public String getRequest_id() {
        return request_id;
    }
}
