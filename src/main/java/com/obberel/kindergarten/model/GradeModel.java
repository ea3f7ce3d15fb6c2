/*
 * Holds one item's display data: a nickname and head image, a timestamp, an image list or a video
 * URL, and browse, collect and praise counts. contentType picks one of the two constants and
 * defaults to CONTENTTYPE_IMG. The head image and picture list getters replace missing values when
 * read, so callers get an empty string or an empty list instead of null.
 */
package com.obberel.kindergarten.model;

import com.obberel.kindergarten.tools.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class GradeModel
{
	public final static int CONTENTTYPE_IMG=0;
	public final static int CONTENTTYPE_VIDEO=1;

	public String getNickname()
	{
		return nickname;
	}

	public void setNickname(String nickname)
	{
		this.nickname = nickname;
	}

	/**
	 * A null value and the literal text "null" both become an empty string, and the replacement is
	 * written back to the field.
	 */
	public String getHeadimg()
	{
		if (headimg == null)
		{
			headimg = "";
		}
		if ("".equals(headimg))
		{
			headimg = "";
		}
		if ("null".equals(headimg))
		{
			headimg = "";
		}
		return headimg;
	}

	public void setHeadimg(String headimg)
	{
		this.headimg = headimg;
	}

	public String getDate()
	{
		// The stored Long is formatted by DateUtil on every call, and no string is cached.
		return DateUtil.GetStringFromLong(date);
	}

	public void setDate(Long time)
	{
		this.date = time;
	}

	public int getPictureCount()
	{
		// The count comes from the list itself, so the value passed to setPictureCount is not read
		// here.
		if (pictures == null)
		{
			return 0;
		}
		return pictures.size();
	}

	public String getPhotoname()
	{
		return photoname;
	}

	public void setPhotoname(String photoname)
	{
		this.photoname = photoname;
	}

	public void setPictureCount(int pictureCount)
	{
		this.pictureCount = pictureCount;
	}

	public List<String> getPictures()
	{
		// A null list is replaced by a new empty ArrayList that is kept in the field, so items
		// added to the returned list stay in this model.
		if (pictures == null)
		{
			pictures = new ArrayList<String>();
		}
		if ("".equals(pictures))
		{
			pictures = new ArrayList<String>();
		}
		if ("null".equals(pictures))
		{
			pictures = new ArrayList<String>();
		}
		return pictures;
	}

	public void setPictures(List<String> pictures)
	{
		this.pictures = pictures;
	}

	private Long date;

	private String photoname;
	private String headimg; // 头像
	private int pictureCount; // 图片数量
	private String nickname; // 昵称
	private List<String> pictures; // 图片

	public int getBrower()
	{
		return brower;
	}

	public void setBrower(int brower)
	{
		this.brower = brower;
	}

	public int getCollect()
	{
		return collect;
	}

	public void setCollect(int collect)
	{
		this.collect = collect;
	}

	public int getPraise()
	{
		return praise;
	}

	public void setPraise(int praise)
	{
		this.praise = praise;
	}

	public String getVideoUrl()
	{
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl)
	{
		this.videoUrl = videoUrl;
	}

	private int brower;
	private int collect;
	private int praise;
	private String videoUrl;

	public int getContentType()
	{
		return contentType;
	}

	public void setContentType(int contentType)
	{
		this.contentType = contentType;
	}

	private int contentType=0;
}
