/*
 * Holds a praise flag, a people count and five lists of RiliItemItem, named like the lists in
 * MsgCookbModel but with no time field. The accessors are direct, so each list stays null until it
 * is set.
 */
package com.obberel.kindergarten.model;

import java.util.List;

public class RiliModel
{
	private int isPraise;
	private int people;

	public int getIsPraise()
	{
		return isPraise;
	}

	public void setIsPraise(int isPraise)
	{
		this.isPraise = isPraise;
	}

	public int getPeople()
	{
		return people;
	}

	public void setPeople(int people)
	{
		this.people = people;
	}

	public List<RiliItemItem> getZaoList()
	{
		return zaoList;
	}

	public void setZaoList(List<RiliItemItem> zaoList)
	{
		this.zaoList = zaoList;
	}

	public List<RiliItemItem> getJiaList()
	{
		return jiaList;
	}

	public void setJiaList(List<RiliItemItem> jiaList)
	{
		this.jiaList = jiaList;
	}

	public List<RiliItemItem> getWuList()
	{
		return wuList;
	}

	public void setWuList(List<RiliItemItem> wuList)
	{
		this.wuList = wuList;
	}

	public List<RiliItemItem> getDianList()
	{
		return dianList;
	}

	public void setDianList(List<RiliItemItem> dianList)
	{
		this.dianList = dianList;
	}

	public List<RiliItemItem> getWanList()
	{
		return wanList;
	}

	public void setWanList(List<RiliItemItem> wanList)
	{
		this.wanList = wanList;
	}

	/**
	 * Each list field keeps whatever reference its setter was given, and nothing here copies it or
	 * gives it a default.
	 */
	private List<RiliItemItem> zaoList;
	private List<RiliItemItem> jiaList;
	private List<RiliItemItem> wuList;
	private List<RiliItemItem> dianList;
	private List<RiliItemItem> wanList;
}
