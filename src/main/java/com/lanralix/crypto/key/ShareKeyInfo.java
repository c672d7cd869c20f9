package com.lanralix.crypto.key;

import com.lanralix.common.util.ClrUtil;

import java.io.Serializable;

public class ShareKeyInfo implements Serializable {

	/** serialVersionUID */
	private static final long serialVersionUID = 1L;

	/**
	 * Duration is in minutes and defaults to 30. genTime is 0 until a key is set.
	 */
	private long duration = 30;	/* 사용 유지 시간 ( 분 단위 )*/
	private long genTime = 0;	/* 키 생성 시간 */
	private byte[] symKey = null;

	public ShareKeyInfo() {
	}

	/**
	 * @param duration : 공유키 유지 기간 ( 분단위 )
	 */
	public ShareKeyInfo(long duration) {
		// A non-positive duration keeps the default of 30. setDuration has no such guard, so
		// setDuration(0) makes isAvailable() return false.
		if (duration > 0) this.duration = duration;
	}

	/**
	 * @return the duration
	 */
	public long getDuration() {
		return duration;
	}

	/**
	 * @param duration the duration to set
	 */
	public void setDuration(long duration) {
		this.duration = duration;
	}

	/**
	 *  키가 만들어진 일시를 반환함.
	 * @return the genTime
	 */
	public long getGenTime() {
		return genTime;
	}

	/**
	 * @param genTime the genTime to set
	 */
	public void setGenTime(long genTime) {
		this.genTime = genTime;
	}

	/**
	 * 대칭키를 반환한다.
	 * 
	 * @return
	 */
	public byte[] getSymKey() {
		// Throws NullPointerException if no key was ever set, so check hasSymKey() first. The
		// caller receives a copy and may clear it.
		return symKey.clone();
	}

	/**
	 * 대칭키가 설정되었는지 검증한다.
	 * 
	 * @return
	 */
	public boolean hasSymKey() {
		if (symKey == null || symKey.length <= 0) {
			return false;
		} else {
			return true;
		}
	}

	public void setSymKey(byte[] key) {
		if (key == null || key.length < 1) return;
		// The old key is wiped before it is replaced. genTime is reset, so the validity window
		// restarts with each new key.
		ClrUtil.clear(symKey); // 이전의 byte 를 제거함.
		symKey = key.clone();
		genTime = System.currentTimeMillis();
	}

	/**
	 * 설정된 시간 결과를 판단함.
	 * 
	 * @return
	 */
	public boolean isAvailable() {
		if (duration < 1) return false;	// 설정값이 0 이면... 
		// 현재시간이 생성시간 + 유지 시간 보다 적으면 true
		if ( (genTime + (duration * 60000) ) > System.currentTimeMillis()) {
			return true;
		}else {
			return false;
		}
	}

	public void destory() {
		ClrUtil.clear(symKey);
	}

}
