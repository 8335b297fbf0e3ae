// Stands in for the properties the retired kotlin-android-extensions plugin generated for
// fragment_profile (no working plugin here): each finds its view in the fragment's view.
package kotlinx.android.synthetic.main.fragment_profile

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.zaldedex.trttelevizyon.R

/**
 * Each read runs findViewById again, with no caching. requireView() throws IllegalStateException
 * before the fragment has a view or after onDestroyView.
 */
val Fragment.rvMyShowList: RecyclerView
    get() = requireView().findViewById(R.id.rvMyShowList)

/**
 * The cast is checked where the getter returns, so a view at btnEditList that is not a TextView
 * throws ClassCastException.
 */
val Fragment.btnEditList: TextView
    get() = requireView().findViewById(R.id.btnEditList)

/**
 * Typed as plain View, so only View members are reachable without a cast.
 */
val Fragment.btnSignIn: View
    get() = requireView().findViewById(R.id.btnSignIn)

val Fragment.btnSettings: View
    get() = requireView().findViewById(R.id.btnSettings)

val Fragment.emptyListMessage: View
    get() = requireView().findViewById(R.id.emptyListMessage)

val Fragment.rootLayout: View
    get() = requireView().findViewById(R.id.rootLayout)
