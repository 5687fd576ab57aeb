/*
 * Pager adapter showing one image per ID: each position inflates a page, sets its image and adds
 * it to the container. The returned View is also the key, so instantiateItem, isViewFromObject and
 * destroyItem all handle that same View.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import app.services.LayoutIds
import app.services.ServiceLocator
import app.services.ViewIds

class ImagePagerAdapter(private val context: Context) : PagerAdapter() {
    /**
     * Read once at construction; getCount and instantiateItem both use this captured list.
     */
    private val imageIds = ServiceLocator.service.imageIds

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int {
        return imageIds.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(context)
            .inflate(LayoutIds.imagePagerItem, container, false)
        val imageView = view.findViewById<ImageView>(ViewIds.imageView)
        imageView.setImageResource(imageIds[position])
        container.addView(view)
        return view
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }
}
