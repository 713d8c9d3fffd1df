/*
 * Mutable description of an ad style that can cross process or component boundaries as a
 * Parcelable. It holds position, size, name, image, key, color, and background and selection
 * flags. writeToParcel and the Parcel constructor must use the same field order and types, with
 * booleans stored as one byte each. postion and key have no setters, so they are filled only from
 * a Parcel.
 */
package com.minerex.ad;

import android.os.Parcel;
import android.os.Parcelable;

public class AdStyleBean implements Parcelable {
    private  int postion;
    private  boolean hasBackground;
    private String name;
    private int id;
    private int width;
    private int height;
    private boolean isSelect;
    private String styleImg;
    private String key;
    private int colorValue;
    public void setId(int id) {
	        this.id = id;
	    }
	
	    public void setName(String name) {
	        this.name = name;
	    }
	
	    public void setSelect(boolean select) {
	        isSelect = select;
	    }
	
	    public String getName() {
	        return name;
	    }
	
	    public void setWidth(int width) {
	        this.width = width;
	    }
	
	    public void setStyleImg(String styleImg) {
	        this.styleImg = styleImg;
	    }
	
	    public void setHasBackground(boolean hasBackground) {
	        this.hasBackground = hasBackground;
	    }
	
	    public int getWidth() {
	        return width;
	    }
	
	    public void setHeight(int height) {
	        this.height = height;
	    }
	
	    public int getHeight() {
	        return height;
	    }
	
	    public void setColorValue(int colorValue) {
	        this.colorValue = colorValue;
	    }
	
	    public int getId() {
	        return id;
	    }
	
	    public boolean isSelect() {
	        return isSelect;
	    }
	
	    public int getColorValue() {
	        return colorValue;
	    }
	
	    public boolean hasBackground() {
	        return hasBackground;
	    }
	
	    public String getStyleImg() {
	        return styleImg;
	    }
	    
	    /**
	     * Every field is printed, including postion and key.
	     */
	    @Override
	    public String toString() {
	        return "AdStyleBean{" +
	                "postion=" + postion +
	                ", hasBackground=" + hasBackground +
	                ", name='" + name + '\'' +
	                ", id=" + id +
	                ", width=" + width +
	                ", height=" + height +
	                ", isSelect=" + isSelect +
	                ", styleImg='" + styleImg + '\'' +
	                ", key='" + key + '\'' +
	                ", colorValue=" + colorValue +
	                '}';
	    }
	    
	    @Override
	    public int describeContents() {
	        // 0 means the parcelled form contains no file descriptors.
	        return 0;
	    }
	    @Override
	    public void writeToParcel(Parcel parcel, int i) {
	    	// Write order is postion, name, id, width, height, hasBackground, isSelect, styleImg,
	    	// key, colorValue. The Parcel constructor must read in exactly this sequence, so a new
	    	// field has to be added at the same point in both.
	    	parcel.writeInt(postion);
	        parcel.writeString(name);
	        parcel.writeInt(id);
	        parcel.writeInt(width);
	        parcel.writeInt(height);
	        // Booleans become byte 1 or 0 and are read back as "not 0".
	        parcel.writeByte((byte)(hasBackground ? 1 : 0));
	        parcel.writeByte((byte) (isSelect ? 1 : 0));
	        parcel.writeString(styleImg);
	        parcel.writeString(key);
	        parcel.writeInt(colorValue);
	    }
	    
	    /**
	     * Mirrors writeToParcel field by field; reading one field out of order shifts every value
	     * after it.
	     */
	    protected  AdStyleBean(Parcel parcel) {
	        postion = parcel.readInt();
	        name = parcel.readString();
	        id = parcel.readInt();
	        width=parcel.readInt();
	        height=parcel.readInt();
	        hasBackground = parcel.readByte() != 0;
	        isSelect = parcel.readByte() != 0;
	        styleImg = parcel.readString();
	        key = parcel.readString();
	        colorValue = parcel.readInt();
	    }

	    /**
	     * Leaves ints at 0, booleans false and strings null until setters are called.
	     */
	    public AdStyleBean() {}

	    public static final Parcelable.Creator<AdStyleBean> CREATOR = new AdStyleBeanCreator();
}
