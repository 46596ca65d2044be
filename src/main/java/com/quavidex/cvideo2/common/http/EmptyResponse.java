/*
 * Payload type for CResponse replies that carry no content.
 */
package com.quavidex.cvideo2.common.http;

public class EmptyResponse {
}
