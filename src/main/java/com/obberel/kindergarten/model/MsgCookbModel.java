/*
 * Holds a praise flag, a people count, a time value and five lists of
 * MsgCookBookModel.ReturnResultListBean named zaoList, jiaList, wuList, dianList and wanList.
 * Every accessor reads or replaces its field directly. No list is created on demand, so each list
 * getter returns null until its setter has run.
 */
package com.obberel.kindergarten.model;

import java.util.List;

public class MsgCookbModel
{
	private int isPraise;
	private int people;
	/**
	 * time is a primitive long, so a model whose time was never set reports 0 rather than null.
	 */
	private long time;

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

	public long getTime()
	{
		return time;
	}

	public void setTime(long time)
	{
		this.time = time;
	}

	public List<MsgCookBookModel.ReturnResultListBean> getZaoList()
	{
		return zaoList;
	}

	public void setZaoList(List<MsgCookBookModel.ReturnResultListBean> zaoList)
	{
		this.zaoList = zaoList;
	}

	public List<MsgCookBookModel.ReturnResultListBean> getJiaList()
	{
		return jiaList;
	}

	public void setJiaList(List<MsgCookBookModel.ReturnResultListBean> jiaList)
	{
		this.jiaList = jiaList;
	}

	public List<MsgCookBookModel.ReturnResultListBean> getWuList()
	{
		return wuList;
	}

	public void setWuList(List<MsgCookBookModel.ReturnResultListBean> wuList)
	{
		this.wuList = wuList;
	}

	public List<MsgCookBookModel.ReturnResultListBean> getDianList()
	{
		return dianList;
	}

	public void setDianList(List<MsgCookBookModel.ReturnResultListBean> dianList)
	{
		this.dianList = dianList;
	}

	public List<MsgCookBookModel.ReturnResultListBean> getWanList()
	{
		return wanList;
	}

	public void setWanList(List<MsgCookBookModel.ReturnResultListBean> wanList)
	{
		this.wanList = wanList;
	}

	/**
	 * Each setter keeps the caller's list reference, so later changes to that list show through
	 * these getters.
	 */
	private List<MsgCookBookModel.ReturnResultListBean> zaoList;
	private List<MsgCookBookModel.ReturnResultListBean> jiaList;
	private List<MsgCookBookModel.ReturnResultListBean> wuList;
	private List<MsgCookBookModel.ReturnResultListBean> dianList;
	private List<MsgCookBookModel.ReturnResultListBean> wanList;
}
