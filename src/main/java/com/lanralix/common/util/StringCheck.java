package com.lanralix.common.util;

/**
 * 문자열 점검 유틸리티 클래스 
 */
public class StringCheck {
	private StringCheck() {		
	}

	/**
	 * 문자열이 NULL이거나 공백 문자열 인지 확인<br>
	 * 좌우 공백을 제거한 길이가 0인 경우<br>
	 * isTrim이 false인 경우에는 좌우 공백을 무시하지 않고 길이가 0인 경우
	 * @param value
	 * @return
	 */
	public static boolean isEmpty(String value) {
		return isEmpty(value, true);
	}
	
	/**
	 * 문자열이 NULL이거나 공백 문자열 인지 확인<br>
	 * 좌우 공백을 제거한 길이가 0인 경우<br>
	 * isTrim이 false인 경우에는 좌우 공백을 무시하지 않고 길이가 0인 경우
	 * @param value
	 * @param isTrim 좌우 공백 제거 여부
	 * @return
	 */
	public static boolean isEmpty(String value, boolean isTrim) {
		if( value == null ) {
			return true;
		} else if( isTrim ) {
			// With trimming, a value of only spaces, tabs or other characters up to U+0020 counts
			// as empty, e.g. " \t".
			return ( value.trim().length() == 0 );
		} else {
			return ( value.length() == 0 );
		}
	}
}
