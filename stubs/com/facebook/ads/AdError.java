// Stand-in for the Facebook Audience Network SDK, which no registry serves: a failed load.
package com.facebook.ads;

public class AdError {
}
