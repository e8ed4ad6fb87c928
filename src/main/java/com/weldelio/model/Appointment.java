/*
 * Builds a plain data holder from one JSON object: three trimmed strings, then up to four lists
 * parsed from the arrays under productlist, strlist and strlist2. Everything is filled once in the
 * constructor and read through public fields. Callers must check productInfo and stringLists for
 * null, while shops and areas are always non-null lists.
 */
package com.weldelio.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Appointment {
	
	public String			type;
	public String			typename;
	public String			title;//标题
	
	public List<ProductInfo>productInfo;
	public List<String>stringLists;
	public List<Shop>shops;
	public List<Shop >areas;

	
	
	public Appointment(JSONObject joAppointment)throws JSONException{
		
		type=joAppointment.optString("type","" ).trim();
		typename=joAppointment.optString("typename", "").trim();
		title=joAppointment.optString("title", "").trim();
		
		productInfo=new ArrayList<ProductInfo>();
		// optString returns the array's JSON text, so an absent or empty value sets productInfo to
		// null while [] keeps an empty list. A value that is text but not an array makes
		// getJSONArray throw JSONException.
		String productString=joAppointment.optString("productlist","").trim();
		if (productString==null||productString.equals("")) {
			productInfo=null;
		}
		else {
			JSONArray productlistArray=joAppointment.getJSONArray("productlist");
			for (int i = 0; i < productlistArray.length(); i++) {
				ProductInfo product = new ProductInfo();
				JSONObject joproduct=productlistArray.getJSONObject(i);
				product.id=joproduct.optInt("productid", -1);
				product.pname=joproduct.optString("productname", "").trim();
				productInfo.add(product);
			}
			
		}
		
		
		stringLists=new ArrayList<String>();
		shops=new ArrayList<Shop>();
		String stringString=joAppointment.optString("strlist","").trim();
		if (stringString==null||stringString.equals("")) {
			stringLists=null;
		}
		else {
			JSONArray stringlistArray=joAppointment.getJSONArray("strlist");
			for (int i = 0; i < stringlistArray.length(); i++) {
				Shop  shop=new  Shop();
				String stringList1=stringlistArray.getJSONObject(i).optString("raido1","").trim();
				// Each element adds raido1 and, when present and not JSON null, raido2. So
				// stringLists grows by one or two entries per element, and its indices do not line
				// up with shops.
				stringLists.add(stringList1);
				int shopid=stringlistArray.getJSONObject(i).optInt("shopid", 1);
				shop.setId(shopid);
				
				
				if (!stringlistArray.getJSONObject(i).isNull("raido2")) {
					String stringList2=stringlistArray.getJSONObject(i).optString("raido2","").trim();
					stringLists.add(stringList2);
				}
				
				
				
				if (!stringlistArray.getJSONObject(i).isNull("shopname")) {
					String shopname=stringlistArray.getJSONObject(i).optString("shopname","").trim();
					shop.setName(shopname);
				}
				
				shops.add(shop);
			}
		}
		areas=new ArrayList<Shop>();
		String stringString2=joAppointment.optString("strlist2","").trim();
		// An empty branch: a missing or empty value, or exactly the text [{}], leaves areas an
		// empty list rather than null. Without the [{}] check, that lone object would yield an
		// area with id 1 and no name.
		if (stringString2==null||stringString2.equals("")||stringString2.equals("[{}]")) {
		}
		else {
			JSONArray stringlistArray2=joAppointment.getJSONArray("strlist2");
			for (int i = 0; i < stringlistArray2.length(); i++) {
				Shop  shop=new  Shop();
				int shopid2=stringlistArray2.getJSONObject(i).optInt("id", 1);
				shop.setId(shopid2);
				
				if (!stringlistArray2.getJSONObject(i).isNull("rname")) {
					String areaname=stringlistArray2.getJSONObject(i).optString("rname","").trim();
					shop.setName(areaname);
				}
				
				areas.add(shop);
				
			}
		}
		
		
	}

}
