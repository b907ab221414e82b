// Stand-in for the Facebook SDK's GraphResponse (facebook-core). The app takes a Graph request's answer
// from the JSONObject its callback gets (null when the request failed) and reads nothing from this.
package com.facebook;

/**
 * Holds nothing, unlike the SDK's, which carries the response's JSON and error.
 */
public class GraphResponse {
    GraphResponse() {
    }
}
