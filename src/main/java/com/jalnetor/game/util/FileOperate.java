package com.jalnetor.game.util;

public class FileOperate {
	/** 图片为JPG格式时的文件后缀声明 */
	public static final String jpg = ".jpg";
	/** 图片为PNG格式时的文件后缀声明 */
	public static final String png = ".png";
	/** 模型为G3dj格式模型时的文件后缀声明 */
	public static final String g3dj = ".g3dj";
	/** 模型为G3db格式模型时的文件后缀声明 */
	public static final String g3db = ".g3db";
	/** 模型为obj格式模型时的文件后缀声明 */
	public static final String obj = ".obj";

	/**
	 * 得到文件路径中第一个"."之前的部分
	 * 
	 * @param path 文件路径
	 * @return 第一个"."之前的部分，没有"."时返回null
	 */
	public static String getPreSuffix(String path) {
		// Cuts at the first dot anywhere in the path: "models/hero.g3db" gives "models/hero".
		if (path.indexOf(".") != -1) {
			return path.substring(0, path.indexOf("."));
		}
		return null;
	}

	public static String getSuffix(String path) {
		if (path.indexOf(".") != -1) {
			// Starts at the last dot: "a.min.png" and "../img/a.png" yield ".png".
			return path.substring(path.lastIndexOf("."), path.length());
		}
		return null;
	}

	/**
	 * 判断此文件的后缀名是否有效，即判断是否为格式为png或jpg的图片
	 * 
	 * @param filename 文件路径
	 * @return 如果是格式为png或jpg的图片则判定为图片并返回true，否则返回false
	 */
	public static boolean isValidPictureName(String filename) {
		String suffix = getSuffix(filename);
		// Comparison is case-sensitive, so "x.PNG" is not a picture.
		if (suffix != null && (suffix.equals(jpg) || suffix.equals(png)))
			return true;
		return false;
	}

	/**
	 * 判断此文件的后缀名是否有效，即判断是否为格式为obj、g3dj或g3db的模型文件
	 * 
	 * @param filename 文件路径
	 * @return 如果是格式为obj、g3dj或g3db的模型文件则判定为模型并返回true，否则返回false
	 */
	public static boolean isValidModelName(String filename) {
		String suffix = getSuffix(filename);
		if (suffix != null && (suffix.equals(obj) || suffix.equals(g3dj) || suffix.equals(g3db)))
			return true;
		return false;
	}

	/**
	 * 得到文件名
	 * 
	 * @param path 文件路径
	 * @return 文件的名字
	 */
	public static String getFileName(String path) {
		// Only "/" counts as a separator; a bare name with no slash returns null.
		int index = path.lastIndexOf("/");
		if (index != -1)
			return path.substring(index + 1, path.length());
		return null;
	}

	/**
	 * 得到文件名，该文件名不含后缀名
	 * 
	 * @param path 文件路径
	 * @return 该文件的名字，该名字不含后缀名
	 */
	public static String getFileName_noSuffix(String path) {
		String filename = getFileName(path);
        if(filename != null) {
            // First dot again: "a/b.c.png" gives "b".
            int index = filename.indexOf(".");
            if (index != -1)
                return filename.substring(0, index);
            return filename;
        }
		return null;
	}

	public static String getPreUnderline(String file) {
		// Cuts at the last underscore: "btn_play_down" gives "btn_play"; no underscore gives null.
		int p = file.lastIndexOf("_");
		if (p > -1)
			return file.substring(0, p);
		return null;
	}
}
