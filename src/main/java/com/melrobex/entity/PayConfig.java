/*
 * Describes one purchasable item: its config and order ids, its type, its text, and its price in
 * both in-game gold and RMB. It is a plain mutable bean with no validation, so callers fill and
 * read it field by field.
 */
package com.melrobex.entity;

/**
 * 支付计费配置
 * 
 */
public class PayConfig {
	private int configId;// 计费配置id
	private int orderId;// 计费点id
	private int configType;// 计费配置类型
	private String describe;// 购买商品描述
	private int needGold;// 购买所需要的金币
	private double needRMB;// 购买所需要的人民币

	public int getConfigId() {
		return configId;
	}

	public int getConfigType() {
		return configType;
	}

	/**
	 * 购买商品描述
	 */
	public String getDescribe() {
		return describe;
	}

	/**
	 * 购买所需要的数量(单位：游戏内的金币)
	 */
	public int getNeedGold() {
		return needGold;
	}

	/**
	 * 购买所需要的数量(单位：人民币)
	 */
	public double getNeedRMB() {
		return needRMB;
	}

	public int getOrderId() {
		return orderId;
	}

	public void setConfigId(int configId) {
		this.configId = configId;
	}

	public void setConfigType(int configType) {
		this.configType = configType;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public void setNeedGold(int needGold) {
		this.needGold = needGold;
	}

	/**
	 * Not range checked: zero or negative amounts are kept as given.
	 */
	public void setNeedRMB(double needRMB) {
		this.needRMB = needRMB;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

}
