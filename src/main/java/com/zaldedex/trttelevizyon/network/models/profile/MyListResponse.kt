package com.zaldedex.trttelevizyon.network.models.profile

import com.zaldedex.trttelevizyon.network.models.show.Show

/**
 * The user's list: a JSON array of shows.
 */
class MyListResponse : ArrayList<Show>()
