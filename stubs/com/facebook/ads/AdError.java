// Stand-in for Facebook Audience Network's error type.
package com.facebook.ads;

public class AdError {
}
