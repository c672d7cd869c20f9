package com.lanralix.common.client;

import com.lanralix.common.dto.ResponseDTO;
import com.lanralix.web.http.HttpUrlConnService;

import java.util.Map;

/**
 * 클라이언트 응답 결과 데이터 객체
 */
public class ClientResponseDTO extends ResponseDTO {
	/**
	 * No constructor sets this. Callers attach it with setHttpResult, as ClientApiService.post
	 * does on each path.
	 */
	private HttpUrlConnService.Result httpResult;
    
    /**
     * 클라이언트 응답 DTO 생성을 위한 빌더 객체
     */
    public static class Builder extends ResponseDTO.Builder {
        /**
         * 주어진 성공 여부로 빌더를 생성한다.
         * @param success 성공 여부.
         */
        public Builder(boolean success) {
            super(success);
        }

        /**
         * 응답 DTO 를 이용해서 빌더를 생성한다.
         * @param responseDTO 응답 DTO.
         */
        public Builder(ResponseDTO responseDTO) {
            // Copies the success flag, data map, error fields, status code and msgArgs. rawResult
            // is not copied here, unlike ClientApiService.toResponseDTO.
            this(responseDTO.isSuccess(), responseDTO.getDataMap());
            super.error(responseDTO.getError());
            super.errorDescription(responseDTO.getError_description());
            super.errorUri(responseDTO.getError_uri());
            super.statusCode(responseDTO.getStatusCode());
            super.msgArgs(responseDTO.getMsgArgs());
        }

        /**
         * 에러 코드, 에러 메시지로 빌더를 생성한다.
         * @param error 에러 코드.
         * @param error_description 에러 메시지.
         */
        public Builder(String error, String error_description) {
            // Always builds a failure response.
            super(false);
            super.error(error);
            super.errorDescription(error_description);
        }

        /**
         * 성공 여부, Key-Value 형태의 데이터 맵으로 빌더를 생성한다.
         * @param success 성공 여부.
         * @param map key-value 형태의 데이터 맵.
         */
        public Builder(boolean success, Map<String,Object> map) {
            super(success, map);
        }

        /**
         * Covariant override that returns this subclass builder.
         */
        @Override
        protected Builder self() {
            return this;
        }

        /**
         * 클라이언트 응답 DTO({@link ClientResponseDTO}) 객체를 생성한다.
         */
        @Override
        public ResponseDTO build() {
            // Always returns a ClientResponseDTO, which callers rely on when they cast the result
            // of build.
            return new ClientResponseDTO(this);
        }
    }
    
    /**
     * 빌더 객체를 이용해 클라이언트 응답 DTO 객체를 생성한다.
     * @param builder 빌더 객체.
     */
    protected ClientResponseDTO(Builder builder) {
        super(builder);
    }

    /**
     * 성공 여부를 통해 빌더를 생성한다.
     * @param success 성공 여부.
     * @return 빌더 객체.
     */
    public static Builder builder(boolean success) {
        return new Builder(success);
    }

    /**
     * 응답 DTO를 통해 빌더를 생성한다.
     * @param dto 응답 DTO.
     * @return 빌더 객체.
     */
    public static Builder builder(ResponseDTO dto) {
        return new Builder(dto);
    }

    /**
     * 성공여부, Key-Value 데이터 맵을 통해 빌더를 생성한다.
     * @param success 성공 여부.
     * @param map Key-Value 데이터 맵.
     * @return 빌더 객체.
     */
    public static Builder builder(boolean success, Map<String,Object> map) {
        return new Builder(success, map);
    }
    
    public ClientResponseDTO(Map<String, Object> resultMap) {
		super(resultMap);
	}
    
    public ClientResponseDTO(boolean success, Map<String, Object> dataMap) {
		super(success, dataMap);
	}
	
    /**
     * 에러 코드와 에러 메시지를 이용해 클라이언트 응답 DTO 객체를 생성한다.
     * @param errorCode 에러 코드.
     * @param errorMessage 에러 메시지.
     */
	public ClientResponseDTO(String errorCode, String errorMessage) {
		super(errorCode, errorMessage);
	}
	
    /**
     * 에러 코드, 에러 메시지, 데이터 맵을 이용해 클라이언트 응답 DTO 객체를 생성한다.
     * @param errorCode 에러 코드.
     * @param errorMessage 에러 메시지.
     * @param dataMap 데이터 맵.
     */
    public ClientResponseDTO(String errorCode, String errorMessage, Map<String, Object> dataMap) {
		super(errorCode, errorMessage, dataMap);
	}
    
    /**
     * HTTP 클라이언트 연결 결과 정보를 설정한다.
     * @param httpResult Http 연결 결과.
     */
    public void setHttpResult(HttpUrlConnService.Result httpResult) {
    	this.httpResult = httpResult;
    }
    
    /**
     * HTTP 클라이언트 연결 결과 정보를 가져온다.
     * @return HTTP 연결 결과 정보.
     */
    public HttpUrlConnService.Result getHttpResult() {
		return httpResult;
	}
    
    /**
     * Drops the attached HTTP result; getHttpResult returns null afterwards.
     */
    public void removeHttpResult() {
    	this.httpResult = null;
    }
	
}
