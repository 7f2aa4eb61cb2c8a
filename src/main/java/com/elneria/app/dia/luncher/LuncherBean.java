package com.elneria.app.dia.luncher;

import java.io.Serializable;

/**
 * 启动参数: the circle (fid, name), topic (tid) or link (uri) a launch or push opens.
 */
public class LuncherBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String fid;
	private String name;
	private String tid;
	private String uri;

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}
}
