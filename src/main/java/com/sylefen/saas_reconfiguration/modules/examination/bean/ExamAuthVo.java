package com.sylefen.saas_reconfiguration.modules.examination.bean;

/**
 * Holds an expiry and a ticket side by side; this class does not compare expire against the
 * current time, so callers must check it.
 */
public class ExamAuthVo {
	/**
	 * Left at 0 when it is never set, the same value it has before any assignment.
	 */
	public long expire;
	public String ticket;
	/**
	 * @return the expire
	 */
	public long getExpire() {
		return expire;
	}
	/**
	 * @param expire the expire to set
	 */
	public void setExpire(long expire) {
		this.expire = expire;
	}
	/**
	 * @return the ticket
	 */
	public String getTicket() {
		return ticket;
	}
	/**
	 * @param ticket the ticket to set
	 */
	public void setTicket(String ticket) {
		this.ticket = ticket;
	}
}
