package com.GarbeMex.MosqueFinder;

/**
 * Holds one promoted_apps row. status has no table column, so it stays 0 for objects read from the
 * database. more_apps_link maps to the link_more_app column.
 */
public class PromotedApps {
    /*This Table store the all information of promoted apps*/
	private int id; // this is app id
	private String app_name; // this is app title name
	private String package_name; // this is the package name of app on google play  
	private String app_type; // this is app type
	/**
	 * Stored in an INTEGER column and parsed back with Integer.parseInt.
	 */
	private int app_priority; // this is app priority..
	private int status; // this is app status
	private String image_path; // this is the image path location at server.
	private String more_apps_link;
	
	
	public String getMore_apps_link() {
		return more_apps_link;
	}
	public void setMore_apps_link(String more_apps_link) {
		this.more_apps_link = more_apps_link;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getApp_priority() {
		return app_priority;
	}
	public void setApp_priority(int app_priority) {
		this.app_priority = app_priority;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getApp_name() {
		return app_name;
	}
	public void setApp_name(String app_name) {
		this.app_name = app_name;
	}
	public String getImage_path() {
		return image_path;
	}
	public void setImage_path(String image_path) {
		this.image_path = image_path;
	}
	public String getPackage_name() {
		return package_name;
	}
	public void setPackage_name(String package_name) {
		this.package_name = package_name;
	}
	public String getApp_type() {
		return app_type;
	}
	public void setApp_type(String app_type) {
		this.app_type = app_type;
	}
	
}
