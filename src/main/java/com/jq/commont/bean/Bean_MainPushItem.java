/*
 * Holds one notice with its target in the nested Bean_PushNote; the outer item extends Base_Bean
 * and so carries the envelope fields, while Bean_PushNote extends nothing and holds only its own
 * fields. isGuanzhu is the one public field and has no accessor, so it is read and written
 * directly.
 */
package com.jq.commont.bean;

/**
 * A notice pushed to the user (reply, praise, follow, ...). note points at the thread, post and
 * page it concerns.
 */
public class Bean_MainPushItem extends Base_Bean {

	/**
	 * Client-side: whether the user follows the notice's author.
	 */
	public boolean isGuanzhu = false;

	String id;
	String uid;
	/**
	 * type is a String here while Bean_PushNote.type is an int; the two are separate values and
	 * nothing here keeps them in step.
	 */
	String type;
	String authorid;
	String author;
	String avatar;
	String sex;
	String dateline;
	String category;
	/**
	 * from_id, from_idtype and from_num are all kept as strings, from_num included, so any
	 * counting needs a parse by the caller.
	 */
	String from_id;
	String from_idtype;
	String from_num;
	/**
	 * Null until setNote is called, and getNote then returns null, so callers reading note fields
	 * must check it first.
	 */
	Bean_PushNote note;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAuthorid() {
		return authorid;
	}

	public void setAuthorid(String authorid) {
		this.authorid = authorid;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getDateline() {
		return dateline;
	}

	public void setDateline(String dateline) {
		this.dateline = dateline;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getFrom_id() {
		return from_id;
	}

	public void setFrom_id(String from_id) {
		this.from_id = from_id;
	}

	public String getFrom_idtype() {
		return from_idtype;
	}

	public void setFrom_idtype(String from_idtype) {
		this.from_idtype = from_idtype;
	}

	public String getFrom_num() {
		return from_num;
	}

	public void setFrom_num(String from_num) {
		this.from_num = from_num;
	}

	public Bean_PushNote getNote() {
		return note;
	}

	public void setNote(Bean_PushNote note) {
		this.note = note;
	}

	/**
	 * What the notice is about: thread tid, post pid (ptid for the post a reply belongs to) and
	 * the page that post sits on.
	 */
	public static class Bean_PushNote {

		String tid;
		String pid;
		String ptid;
		/**
		 * page and type are ints and stay 0 when never set, which a caller cannot tell apart from
		 * a real 0.
		 */
		int page;
		String subject;
		String message;
		/**
		 * This note is a String field inside Bean_PushNote, separate from the outer item's note
		 * object.
		 */
		String note;
		int type;

		public String getTid() {
			return tid;
		}

		public void setTid(String tid) {
			this.tid = tid;
		}

		public String getPid() {
			return pid;
		}

		public void setPid(String pid) {
			this.pid = pid;
		}

		public String getPtid() {
			return ptid;
		}

		public void setPtid(String ptid) {
			this.ptid = ptid;
		}

		public int getPage() {
			return page;
		}

		public void setPage(int page) {
			this.page = page;
		}

		public String getSubject() {
			return subject;
		}

		public void setSubject(String subject) {
			this.subject = subject;
		}

		public String getMessage() {
			return message;
		}

		public void setMessage(String message) {
			this.message = message;
		}

		public String getNote() {
			return note;
		}

		public void setNote(String note) {
			this.note = note;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

	}
}
