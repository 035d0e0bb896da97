// Stand-in for the Facebook SDK's Graph API response (its server is not here).
package com.facebook;

public class GraphResponse {
}
