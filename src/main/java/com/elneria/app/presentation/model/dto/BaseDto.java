/*
 * Serializable root for the response DTOs; by default analyseBody returns the given JSONObject
 * unchanged.
 */
package com.elneria.app.presentation.model.dto;

import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONObject;

public class BaseDto implements Serializable{
	private static final long serialVersionUID = 1213087319218529863L;
	public Object analyseBody(JSONObject json) throws Exception{
		return json;
	};
	public void printInfo(){
		new Gson();
	}
}
