/*
 * Integer ids that the binding classes use to name bindable variables:
 * ActivityEducationDetailBindingImpl.setVariable matches headline and category to their setters
 * and returns false for any other id.
 */
package com.zaldedex.trttelevizyon;

public class BR {
  /**
   * onChangeProgressLayout treats zero as a change to the whole included binding rather than to a
   * single property.
   */
  public static final int _all = 0;

  public static final int banner = 1;

  public static final int browseChannel = 2;

  public static final int carousel = 3;

  public static final int category = 4;

  public static final int channel = 5;

  public static final int component = 6;

  public static final int content = 7;

  public static final int count = 8;

  public static final int genre = 9;

  public static final int headline = 10;

  public static final int id = 11;

  public static final int isContinueWatching = 12;

  public static final int isLatestShowVisible = 13;

  public static final int isMovie = 14;

  public static final int isVideoPlayerEpisode = 15;

  public static final int show = 16;

  public static final int title = 17;

  public static final int user = 18;

  public static final int video = 19;
}
