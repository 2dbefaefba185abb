/*
 * Turns a login JSON reply into a UserModel by reading the fields of the objects in its Details
 * array.
 */
package com.info.umc.Commanfunction;

import com.info.umc.Dto.UserModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParseServerResponse {

	public static UserModel parseLoginResponse(JSONObject jobj) {
		UserModel usermodel=null;
		
		try {
			usermodel=new UserModel();
			// A missing Details array or any missing key throws, and the catch returns null
			// instead of a partial model.
			JSONArray detailsArray = jobj.getJSONArray("Details");
			// Every element writes into the same model, so the last entry's values win; an empty
			// array returns a model on which none of these setters were called.
			for (int i = 0; i < detailsArray.length(); i++) {
				
				JSONObject listObject=detailsArray.getJSONObject(i);
				usermodel.setId(listObject.getString("id")); 
				usermodel.setFname(listObject.getString("fname")); 
				usermodel.setLname(listObject.getString("lname")); 
				usermodel.setEmailid(listObject.getString("emailid")); 
				usermodel.setPhone(listObject.getString("phone")); 
				usermodel.setUsername(listObject.getString("username")); 
				usermodel.setRole(listObject.getString("role")); 
				usermodel.setPassword(listObject.getString("password")); 
				usermodel.setZoneId(listObject.getString("ZoneId")); 
				usermodel.setWardId(listObject.getString("WardId"));
				
			}
			
		} catch (Exception e) {
			usermodel=null;
		}
		return usermodel;

	}

}
