/*
 * Outer holder with no members of its own; its nested UserData extends Base_Bean and pairs a
 * RegisterLoginItem with a forumData string, though toString prints only data.
 */
package com.jq.commont.bean;

public class Base_Ueser {

	public static class UserData extends Base_Bean {
		BeanRegister_Item.RegisterLoginItem data;
		String forumData;

		public BeanRegister_Item.RegisterLoginItem getData() {
			return data;
		}

		public void setData(BeanRegister_Item.RegisterLoginItem data) {
			this.data = data;
		}

		@Override
		public String toString() {
			return "Register_UserNumber [data=" + data + "]";
		}
		public String getForumData() {
			return forumData;
		}
		public void setForumData(String forumData) {
			this.forumData = forumData;
		}

	}
	
}
