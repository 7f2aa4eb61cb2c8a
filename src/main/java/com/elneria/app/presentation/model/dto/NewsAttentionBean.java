/*
 * One row of follow news as a BaseItemDto: a name, a count of new follows, a creation-time string
 * and an icon id, all with plain accessors.
 */
package com.elneria.app.presentation.model.dto;

public class NewsAttentionBean extends BaseItemDto {
	private static final long serialVersionUID = -3737385865093173472L;
	private String attentionName;// 姓名
	private int newsFollow;// 最新关注数据
	private String dataline;// 数据创建时间
	/**
	 * Stays 0 until setIconId is called.
	 */
	private int iconId;

	public String getAttentionName() {
		return attentionName;
	}

	public void setAttentionName(String attentionName) {
		this.attentionName = attentionName;
	}

	public int getNewsFollow() {
		return newsFollow;
	}

	public void setNewsFollow(int newsFollow) {
		this.newsFollow = newsFollow;
	}

	public int getIconId() {
		return iconId;
	}

	public void setIconId(int iconId) {
		this.iconId = iconId;
	}

	public String getDataline() {
		return dataline;
	}

	public void setDataline(String dataline) {
		this.dataline = dataline;
	}

}
