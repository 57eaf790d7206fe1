// Stand-in for the ad SDK's AdRequest (com.google.ads), which no registry here serves.
package com.google.ads;

/**
 * Has no members here, unlike the SDK class.
 */
public class AdRequest {
}
