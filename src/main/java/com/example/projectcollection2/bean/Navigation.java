/*
 * Fixed set of three bottom navigation entries, each pairing a selected icon resource, an
 * unselected icon resource and a label; declaration order sets ordinal() and values() order.
 */
package com.example.projectcollection2.bean;

import com.example.projectcollection2.R;

/**
 * 底部导航项
 */

public enum Navigation {
    NAVIGATION1( R.mipmap.nav_1,R.mipmap.nav_1_un,"相机"),
    NAVIGATION2( R.mipmap.nav_2,R.mipmap.nav_2_un,"相册"),
    NAVIGATION3( R.mipmap.nav_3,R.mipmap.nav_3_un,"我的");
    Navigation(int image, int imageUn , String name){
        this.image =image ;
		this.imageUn = imageUn;
        this.name = name;
    }

    /**
     * 图片图标
     */
    int image;
	/**
     * 未选中图片图标
     */
    int imageUn;
    /**
     *  导航名字
     */
    String name;

    public int getImage() {
        return image;
    }
	public int getImageUn() {
        return imageUn;
    }

    public String getName() {
        return name;
    }
}
