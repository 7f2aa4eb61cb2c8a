package com.elneria.app.module.netwock;

import java.io.Serializable;

/**
 * 整体解析数据 (the "rows" of a LoopResult); the bean declares no fields of its own.
 */
public class LoopData implements Serializable {

	private static final long serialVersionUID = 1L;
}
