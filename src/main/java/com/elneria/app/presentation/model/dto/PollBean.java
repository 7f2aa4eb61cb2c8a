/*
 * Carries a poll attached to a thread. It holds its settings as strings (overt, multiple, visible,
 * maxchoices, isimage), the expiry text and expired flag, the voter and vote totals, and a list of
 * Option entries, each with its own vote count. Every field is a plain value with a getter and
 * setter and no checks, so the string flags keep whatever was set. Option is an inner, non-static
 * class, so each Option belongs to one enclosing PollBean.
 */
package com.elneria.app.presentation.model.dto;

import java.io.Serializable;
import java.util.List;

/**
 * 投票数据
 */
public class PollBean implements Serializable {

	private static final long serialVersionUID = 8995433544969625773L;

	/**
	 * Stored as a plain int; nothing here limits it to 0 or 1.
	 */
	private int is_vote;

	/**
	 * String id, under the same name, tid, that the topic requests use for a topic id.
	 */
	private String tid;
	private String overt;
	private String multiple;
	private String visible;
	private String maxchoices;
	/**
	 * 相关图片
	 */
	private String isimage;
	/**
	 * 以时间字符串显示
	 */
	private String expiration;
	private String message;
	/**
	 * 是否已过期
	 */
	private String expired;
	/**
	 * 参预投票 总人数
	 */
	private int voters;
	/**
	 * 投票总数
	 */
	private int votetotal;
	
	/**
	 * Null until setOption is called; the list passed in is stored as given, not copied, so later
	 * changes to that list show up here.
	 */
	private List<Option> option;
	
	public int getIs_vote() {
		return is_vote;
	}

	public void setIs_vote(int is_vote) {
		this.is_vote = is_vote;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getOvert() {
		return overt;
	}

	public void setOvert(String overt) {
		this.overt = overt;
	}

	public String getMultiple() {
		return multiple;
	}

	public void setMultiple(String multiple) {
		this.multiple = multiple;
	}

	public String getVisible() {
		return visible;
	}

	public void setVisible(String visible) {
		this.visible = visible;
	}

	public String getMaxchoices() {
		return maxchoices;
	}

	public void setMaxchoices(String maxchoices) {
		this.maxchoices = maxchoices;
	}

	public String getIsimage() {
		return isimage;
	}

	public void setIsimage(String isimage) {
		this.isimage = isimage;
	}

	public String getExpiration() {
		return expiration;
	}

	public void setExpiration(String expiration) {
		this.expiration = expiration;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getExpired() {
		return expired;
	}

	public void setExpired(String expired) {
		this.expired = expired;
	}

	public int getVoters() {
		return voters;
	}

	public void setVoters(int voters) {
		this.voters = voters;
	}

	public int getVotetotal() {
		return votetotal;
	}

	public void setVotetotal(int votetotal) {
		this.votetotal = votetotal;
	}



	public List<Option> getOption() {
		return option;
	}

	public void setOption(List<Option> option) {
			this.option = option;
	}



	/**
	 * Because this class is non-static, creating an Option needs a PollBean instance, and Java
	 * serialization of an Option also writes its enclosing PollBean.
	 */
	public class Option implements Serializable {

		private static final long serialVersionUID = 8597133263219197866L;

		private String optionid;
		private String polloption;
		private int votes;
		private int is_vote;

		public String getOptionid() {
			return optionid;
		}

		public void setOptionid(String optionid) {
			this.optionid = optionid;
		}

		public String getPolloption() {
			return polloption;
		}

		public void setPolloption(String polloption) {
			this.polloption = polloption;
		}

		public int getVotes() {
			return votes;
		}

		public void setVotes(int votes) {
			this.votes = votes;
		}

		public int getIs_vote() {
			return is_vote;
		}

		public void setIs_vote(int is_vote) {
			this.is_vote = is_vote;
		}
	}

}
