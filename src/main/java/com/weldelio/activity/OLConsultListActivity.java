package com.weldelio.activity;

/**
 * 在线咨询：向店家提的咨询和店家的回复。咨询就是留言，与留言列表(ViewFeedBackActivity)
 * 同一接口(getleavewordlist)、同一页面：列出我的咨询和有无回复，点一条看详情，右上角提新的咨询。
 */
public class OLConsultListActivity extends ViewFeedBackActivity {
}
