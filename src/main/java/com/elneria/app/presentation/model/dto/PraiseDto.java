/*
 * Holds a user's likes: list_1 is a PraiseHeader with two counts, goodNum and threadNum, and
 * list_2 is the list of PraiseBean items.
 */
package com.elneria.app.presentation.model.dto;

import java.util.List;

/**
 * 我的点赞dto
 */
public class PraiseDto extends BaseItemDto {
	private static final long serialVersionUID = -2801588901974061619L;
	/**
	 * Non-static inner class, so each PraiseHeader is tied to a PraiseDto instance.
	 */
	public class PraiseHeader {
		private int goodNum;
		private int threadNum;

		public int getGoodNum() {
			return goodNum;
		}

		public void setGoodNum(int goodNum) {
			this.goodNum = goodNum;
		}

		public int getThreadNum() {
			return threadNum;
		}

		public void setThreadNum(int threadNum) {
			this.threadNum = threadNum;
		}

	}

	private PraiseHeader list_1;
	private List<PraiseBean> list_2;

	public PraiseHeader getList_1() {
		return list_1;
	}

	public void setList_1(PraiseHeader list_1) {
		this.list_1 = list_1;
	}

	public List<PraiseBean> getList_2() {
		return list_2;
	}

	public void setList_2(List<PraiseBean> list_2) {
		this.list_2 = list_2;
	}

}
