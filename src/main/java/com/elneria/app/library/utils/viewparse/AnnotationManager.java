/*
 * Keeps a static registry of parsers keyed by negative int constants. parse enters through the
 * inject parser, which dispatches to the others.
 */
package com.elneria.app.library.utils.viewparse;

import android.util.SparseArray;

public class AnnotationManager {
	public final static int VIEW = -1 ;
	public final static int BUNDLE = -2 ;
	public final static int INJECT = -3 ;
	private final static SparseArray<AnnotationParser> PARSER = new SparseArray<>() ; 
	static {
		PARSER.put(VIEW, new AnnotationViewParser()) ;
		PARSER.put(INJECT, new AnnotationInjectParser()) ;
	}
	
	public static void parse(Object object){
		try {
			getParser(AnnotationManager.INJECT).parse(object);
		} catch (Throwable e) {
			e.printStackTrace(); 
		}
	}
	
	
	public static AnnotationParser getParser(int type){
		// Only VIEW and INJECT are registered, so any other key, BUNDLE included, returns null.
		return PARSER.get(type);
	}

}
