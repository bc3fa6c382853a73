/*
 * Shows the detail screen for one repository app and lets the user act on it. onViewCreated reads
 * the appId navigation argument and loads the record through the DAO. If no record is found, it
 * navigates back to the repository list. Otherwise it fills in the name, icon, description,
 * category, screenshot strip and an action button. The button label comes from the record's action
 * code and whether the package is currently installed, and it is recomputed in onResume so it
 * follows installs or removals made while the screen was away. A click is dispatched by comparing
 * that label with string resources, and the work is handed to SimpleAppManager; screenshot
 * thumbnails call back into showPhotoPopup.
 */
package com.alvinix.mdm.repository

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.alvinix.mdm.R
import com.alvinix.mdm.checkIfApkInstalled
import com.alvinix.mdm.getStringResource
import com.alvinix.mdm.di.appRepositoryDAOModule
import com.alvinix.mdm.di.simpleAppManagerModule
import com.alvinix.mdm.ormlite.AppRepositoryDAO
import com.alvinix.mdm.ormlite.IAppRepositoryDAO
import com.alvinix.mdm.ormlite.domains.AppRepository
import com.alvinix.mdm.showAlertDialog
import com.alvinix.mdm.ui.AppCategories
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import org.kodein.di.KodeinAware
import org.kodein.di.LazyKodein
import org.kodein.di.Kodein
import org.kodein.di.generic.instance

class AppInfoFragment : Fragment(), View.OnClickListener, IShowPhotoCallback, KodeinAware {
    /**
     * Resolved lazily, so the two modules are only imported when simpleAppManager or
     * appRepositoryDAO is first used, in onViewCreated.
     */
    override val kodein: LazyKodein = Kodein.lazy {
        importOnce(simpleAppManagerModule)
        importOnce(appRepositoryDAOModule)
    }
    private val simpleAppManager: SimpleAppManager by instance(tag = "SimpleAppManager")
    private val appRepositoryDAO: IAppRepositoryDAO by instance(tag = "AppRepositoryDAO")
    /**
     * Stays null until onViewCreated loads it or setApp is called; every helper below does nothing
     * while it is null.
     */
    private var app: AppRepository? = null
    private lateinit var appDescription: TextView
    private lateinit var category: TextView
    private lateinit var imageView: ImageView
    private lateinit var button: Button
    /**
     * Holds the layout's original text colours, so setButtonText can restore them after the red
     * error state.
     */
    private lateinit var buttonColors: ColorStateList
    private lateinit var slider: HorizontalScrollView
    private lateinit var container: LinearLayout

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.app_info, container, false)
    }

    override fun onResume() {
        super.onResume()
        setButtonText()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appDescription = view.findViewById(R.id.description)
        category = view.findViewById(R.id.category)
        imageView = view.findViewById(R.id.appIcon)
        button = view.findViewById(R.id.actionButton)
        buttonColors = button.textColors
        slider = view.findViewById(R.id.horizontal_scroll)
        container = view.findViewById(R.id.imagesContainer)
        val activity = requireActivity()
        // The manager gets the host activity before any button click can call into it.
        simpleAppManager.setActivity(activity)
        val args: AppInfoFragmentArgs by navArgs()
        val appId = args.appId
        app = appRepositoryDAO.getApplicationById(appId)
        // A missing record sends the user back to the repository list (the run branch) instead of
        // showing an empty screen; the click listener is only attached when a record exists.
        app?.let {
            view.findViewById<TextView>(R.id.appName).text = it.appName
            button.setOnClickListener(this)
            initSlider()
            setAppIcon()
            setAppDescription()
            setButtonText()
            setCategory()
        } ?: run { findNavController().navigate(AppInfoFragmentDirections.appInfoFragmentToappRepositoryFragment()) }
    }


    private fun initSlider() {
        app?.let {
            // The screenshots field holds URLs joined by "|", which must be escaped because the
            // separator is a regex; "a.png|b.png" gives two URLs, and an empty field gives none,
            // so the strip is hidden.
            val imagesUrls = listOf(*TextUtils.split(it.screenshots, "\\|"))
            if (imagesUrls.isEmpty())
                slider.visibility = View.GONE
            else {
                // Clears earlier thumbnails so that running this again does not duplicate them.
                container.removeAllViews()
                // Each thumbnail gets this fragment as its IShowPhotoCallback, which routes taps
                // back to showPhotoPopup.
                imagesUrls.map { url ->
                    ImageItem(requireContext(), url, this)
                }.forEach { item -> container.addView(item) }
            }

        }
    }


    override fun showPhotoPopup(imageUrl: String) {
        try {
            // Inflated without a parent because the view becomes the content of a dialog.
            val view = layoutInflater.inflate(R.layout.dialog_show_photo, null)
            val photo: ImageView = view.findViewById(R.id.photo)
            val close: TextView = view.findViewById(R.id.closeButton)
            val progressBar: LinearLayout = view.findViewById(R.id.progressBarLayout)
            // A width of 0 keeps the aspect ratio while fitting the height to 3800 px, and
            // onlyScaleDown leaves smaller images at their own size.
            Picasso.get()
                .load(imageUrl)
                .resize(0, 3800)
                .centerInside()
                .onlyScaleDown()
                .into(photo, object : Callback {
                    // The close control stays hidden until the image has loaded or failed to.
                    override fun onSuccess() {
                        progressBar.visibility = View.GONE
                        photo.visibility = View.VISIBLE
                        close.visibility = View.VISIBLE
                    }
                    override fun onError(e: Exception?) {
                        progressBar.visibility = View.GONE
                        close.visibility = View.VISIBLE
                    }
                })
            // The dialog is shown while the image is still loading; the progress bar inside it
            // covers the wait.
            val dialog = showAlertDialog(this.requireActivity(), true) {
                setView(view)
            }
            // The dialog may be null, so the close handler uses a safe call.
            close.setOnClickListener {
                dialog?.dismiss()
            }
        } catch (ex: Exception) {
            println()
        }
    }


    private fun setCategory() {
        app?.let {
            // Produces a label such as "<category> / Enterprise", or "<category> / Google play"
            // for apps that are not enterprise apps.
            val enterprise = if (it.isEnterprise) "Enterprise" else "Google play"
            category.text = AppCategories.defineCategory(requireContext(), it.appCategory) + " / " +
                    enterprise

        }

    }

    private fun setButtonText() {
        app?.let {
            val action = it.action
            val appPackage = it.appPackage
            val apkInstalled = checkIfApkInstalled(appPackage, requireContext())
            // The action codes are matched only together with the install state, and an installed
            // app with no matching action gets a disabled Installed button. The button is enabled
            // and given its own colours first, as an earlier state may have disabled it.
            button.isEnabled = true
            button.setTextColor(buttonColors)
            // Branches are tried in order. For example, action 1003 with the package already
            // installed fails the first test and lands on the disabled Installed state, and the
            // update action with the package not installed lands on the error state.
            when {
                (action == 1003 && !apkInstalled) -> button.setText(R.string.btn_install)
                (action == 1004 && apkInstalled) -> button.setText(R.string.btn_uninstall)
                (action == AppRepositoryDAO.ACTION_UPDATE && apkInstalled) -> button.setText(R.string.btn_update)
                (apkInstalled) -> {
                    button.let { btn ->
                        btn.isEnabled = false
                        btn.setText(R.string.btn_installed)
                    }
                }
                else -> {
                    button.let { b ->
                        b.setText(R.string.btn_error)
                        // Red marks the error state; the next call restores buttonColors.
                        b.setTextColor(Color.parseColor("#ff0000"))
                        b.isEnabled = false
                    }

                }
            }
        }

    }

    private fun setAppDescription() {
        app?.let {
            appDescription.text = it.appDescription
        }
    }

    private fun setAppIcon() {
        app?.let {
            // An app without an icon URL keeps the placeholder (Picasso refuses an empty path).
            Picasso.get().load(it.iconUrl.ifEmpty { null })
                .placeholder(R.drawable.loader)
                .into(imageView)
        }
    }

    override fun onClick(v: View) {
        app?.let {
            // Works only because setButtonText set one of these labels; the Installed and error
            // labels match no branch, and their button is disabled anyway.
            val btnText: String = (v as Button).text.toString()
            when (btnText) {
                getStringResource( R.string.btn_install, requireContext()) ->
                    simpleAppManager.processInstall2(it.appPackage, it.installationUrl)

                getStringResource(R.string.btn_update, requireContext()) ->
                    simpleAppManager.processUpdate(it)

                getStringResource(R.string.btn_uninstall, requireContext()) ->
                    simpleAppManager.removeApplication(it.appPackage)

                getStringResource(R.string.btn_open, requireContext()) -> {
                    // Launch the installed app
                    val pm: PackageManager = requireContext().packageManager
                    // This is null when the package has no launchable activity, in which case
                    // nothing happens.
                    val intent: Intent? = pm.getLaunchIntentForPackage(it.appPackage)
                    intent?.let { launch -> requireContext().startActivity(launch) }
                }

            }
        }

    }

    /**
     * Only replaces the record that the helpers read; no view is refreshed here, and onViewCreated
     * replaces it again with the DAO lookup.
     */
    fun setApp(app: AppRepository) {
        this.app = app
    }
}
