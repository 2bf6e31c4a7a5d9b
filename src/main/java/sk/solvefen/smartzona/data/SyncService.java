/*
 * Runs named background jobs that copy projects (Zone objects), their pages (AppConfig objects)
 * and their media from the server into the local database and data directories. runTask turns a
 * task name into a call to syncProjects, checkProjects, initZipProjects, login or syncObject.
 * syncProjects and initZipProjects both hand each project to syncProject. syncProject collects
 * image and audio URLs and downloads them with ImageDownloader tasks on four-thread pools. When
 * page content is wanted, it also calls fetchWebPage, which saves the HTML and the files it links
 * to. Results travel back in TaskResult.attempt as status codes, and progress is reported as a
 * percentage through notifyProgress under the task's name.
 */
package sk.solvefen.smartzona.data;

import android.util.Log;

import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.net.ssl.HttpsURLConnection;

import app.http.AsyncRunner;
import app.http.HttpHelper;
import app.http.HttpHelper2;
import app.http.TaskResult;
import sk.solvefen.smartzona.AppSettings;
import sk.solvefen.smartzona.ColorUtils;
import sk.solvefen.smartzona.lm.R;
import sk.solvefen.smartzona.model.AppConfig;
import sk.solvefen.smartzona.model.Car;
import sk.solvefen.smartzona.model.ConfigBase;
import sk.solvefen.smartzona.model.Grid;
import sk.solvefen.smartzona.model.SegmentInfo;
import sk.solvefen.smartzona.model.Zone;
import sk.solvefen.smartzona.model.ZoneInfo;

/**
 * Each public start* method passes a task name and its parameters to the inherited start and
 * returns that call's UUID. runTask maps the same name back to one private method, so a name used
 * in a start* method must also appear in runTask's chain.
 */
public class SyncService extends AsyncRunner {
    /**
     * Most log lines use this tag. The ZIP extraction uses "ZIP", and fetchWebPage's outer catch
     * uses its own tag.
     */
    private static final String TAG = "smartzona.viewer";

    // GET projects/$projectId$/
    private TaskResult loadProject(int id) throws IOException {
        // The URL is the base URL plus "projects/<id>/", so id 12 gives base + "projects/12/".
        String requestUrl = AppSettings.getBaseUrl() + "projects/" + String.valueOf(id) + "/";
        String jsonString;

        TaskResult result = new TaskResult();
        // Network errors here are not caught inside this method. They propagate as IOException to
        // syncProjects or runTask.
        jsonString = httpHelper().getJsonWithAuth(requestUrl);
        // With storeJsonFiles set, the raw JSON is kept under kind JsonFile with keys (0, id).
        // initZipProjects reads project JSON back from these same keys.
        if (AppSettings.storeJsonFiles) {
            ContentFiles.writeContent(ContentFiles.FileKind.JsonFile, jsonString, 0, id);
        }

        // attempt is set to 0 only after parsing succeeds. A parse failure is only logged and
        // leaves attempt as TaskResult created it, and the callers in syncProjects accept only 0
        // as success.
        try {
            result.value = ProjectParser.parseProject(jsonString);
            result.attempt = 0;
        } catch (Exception ex) {
            Log.e(TAG, "ServiceProxy.GetProject:" + ex.getMessage());
        }
        return result;
    }

    /**
     * Downloads one page's HTML and stores it as a WebFile for (projectId, objId). It then scans
     * the HTML for linked images, video, audio, scripts and styles and downloads the ones not yet
     * on disk. attempt 0 means success, -1 means the page itself failed or an exception occurred,
     * and -2 means some linked file is still missing afterwards. The message field holds the page
     * text. scripts, when not null, collects script and style paths across calls so one run
     * fetches each only once. keepExisting skips the download of scripts and styles that already
     * exist.
     */
    private TaskResult fetchWebPage(int projectId, int objId, String url, ArrayList<String> scripts, boolean keepExisting, String kind) {
        TaskResult result = new TaskResult();
        boolean processed;
        Pattern p;

        // These page types have no HTML to fetch and report success at once. "MAP" must match
        // exactly, while "REDIRECT" matches in any letter case.
        if (kind.equals("MAP") || kind.equalsIgnoreCase("REDIRECT")) {
            result.attempt = 0;
            return result;
        }

        // A null or empty URL skips everything and returns a fresh TaskResult whose attempt was
        // never set here.
        if (url != null && url.length() > 0) {
            try {
                String content;
                // HTTPS URLs go through the authenticated helper, and any other scheme uses a
                // plain HttpHelper GET.
                if (url.toLowerCase(Locale.getDefault()).startsWith("https"))
                    content = httpHelper().getJsonWithAuth(url);
                else
                    content = new HttpHelper().get(url);

                // Turning every absolute server URL into "/" makes the links root-relative, so the
                // patterns below also find links written in absolute form. For example, with
                // server URL S ending in a slash, S + "img/a.png" becomes "/img/a.png".
                content = content.replace(AppSettings.getServerUrl(), "/");

                // an empty answer (an error status) keeps the stored page
                if (content.length() > 0)
                    ContentFiles.writeContent(ContentFiles.FileKind.WebFile, content, projectId, objId);
                // The content is returned even when empty. The empty case is then marked -1 so
                // callers treat the page as not downloaded.
                result.message = content;
                result.attempt = 0;

                if (content == null || content.length() == 0) {
                    result.attempt = -1;
                }

                // The pattern captures the whole attribute. Stripping the quotes and "src=" turns
                // src="/img/a.png" into /img/a.png.
                p = Pattern.compile("src=\"/img/[^\"]+\"");
                final ArrayList<String> imageUrls = new ArrayList<String>();
                Matcher mtch = p.matcher(content);
                while (mtch.find()) {
                    final String path = mtch.group(0).replace("\"", "").replace("src=","");
                    // Only paths that ColorUtils.isImageFile accepts are queued from the /img/
                    // sources. Those downloads decode a bitmap.
                    if (ColorUtils.isImageFile(path)) {
                        // The local copy lives under <dataDir>/web, with each "/" of the path
                        // replaced by the platform separator. /img/a.png therefore maps to
                        // <dataDir>/web/img/a.png. The later checks use the same construction, so
                        // the paths must stay identical.
                        final File file = new File(AppSettings.getDataDir(projectId) + "/web" + File.separator + path.replace(AppSettings.getServerUrl(), "").replace("/", File.separator));
                        // Only files missing on disk are queued. The case-insensitive scan of
                        // imageUrls keeps a picture that is linked several times from being
                        // downloaded more than once.
                        if (!file.exists()) {
                            processed = false;
                            for (String s : imageUrls) {
                                if (s.equalsIgnoreCase(path)) {
                                    processed = true;
                                }
                            }
                            if (!processed) {
                                imageUrls.add(path);
                            }
                        }
                    }
                }

                // Video poster frames are images too, so they go into imageUrls and are
                // bitmap-decoded like the /img/ sources.
                p = Pattern.compile("poster=\"/video/[^\"]+\"");
                mtch = p.matcher(content);
                while (mtch.find()) {
                    final String path = mtch.group(0).replace("\"", "").replace("poster=","");
                    if (ColorUtils.isImageFile(path)) {
                        final File file = new File(AppSettings.getDataDir(projectId) + "/web" + File.separator + path.replace(AppSettings.getServerUrl(), "").replace("/", File.separator));
                        if (!file.exists()) {
                            processed = false;
                            for (String s : imageUrls) {
                                if (s.equalsIgnoreCase(path)) {
                                    processed = true;
                                }
                            }
                            if (!processed) {
                                imageUrls.add(path);
                            }
                        }
                    }
                }

                // Audio posters follow the same rule: image check, missing-file check and
                // case-insensitive dedupe into imageUrls.
                p = Pattern.compile("poster=\"/audio/[^\"]+\"");
                mtch = p.matcher(content);
                while (mtch.find()) {
                    final String path = mtch.group(0).replace("\"", "").replace("poster=","");
                    if (ColorUtils.isImageFile(path)) {
                        final File file = new File(AppSettings.getDataDir(projectId) + "/web" + File.separator + path.replace(AppSettings.getServerUrl(), "").replace("/", File.separator));
                        if (!file.exists()) {
                            processed = false;
                            for (String s : imageUrls) {
                                if (s.equalsIgnoreCase(path)) {
                                    processed = true;
                                }
                            }
                            if (!processed) {
                                imageUrls.add(path);
                            }
                        }
                    }
                }

                // Posters served from /img/ are handled the same way. A path already queued from a
                // src attribute is skipped by the dedupe loop.
                p = Pattern.compile("poster=\"/img/[^\"]+\"");
                mtch = p.matcher(content);
                while (mtch.find()) {
                    final String path = mtch.group(0).replace("\"", "").replace("poster=","");
                    if (ColorUtils.isImageFile(path)) {
                        final File file = new File(AppSettings.getDataDir(projectId) + "/web" + File.separator + path.replace(AppSettings.getServerUrl(), "").replace("/", File.separator));
                        if (!file.exists()) {
                            processed = false;
                            for (String s : imageUrls) {
                                if (s.equalsIgnoreCase(path)) {
                                    processed = true;
                                }
                            }
                            if (!processed) {
                                imageUrls.add(path);
                            }
                        }
                    }
                }

                // Media paths are not filtered by isImageFile. They are downloaded with
                // decodeBitmap false, so any file type under /video/ or /audio/ is fetched as is.
                final ArrayList<String> mediaUrls = new ArrayList<String>();
                p = Pattern.compile("src=\"/video/[^\"]+\"");
                mtch = p.matcher(content);
                while (mtch.find()) {
                    final String path = mtch.group(0).replace("\"", "").replace("src=","");
                    final File file = new File(AppSettings.getDataDir(projectId) + "/web" + File.separator + path.replace(AppSettings.getServerUrl(), "").replace("/", File.separator));
                    if (!file.exists()) {
                        processed = false;
                        for (String s : mediaUrls) {
                            if (s.equalsIgnoreCase(path)) {
                                processed = true;
                            }
                        }
                        if (!processed) {
                            mediaUrls.add(path);
                        }
                    }
                }

                p = Pattern.compile("src=\"/audio/[^\"]+\"");
                mtch = p.matcher(content);
                while (mtch.find()) {
                    final String path = mtch.group(0).replace("\"", "").replace("src=","");
                    final File file = new File(AppSettings.getDataDir(projectId) + "/web" + File.separator + path.replace(AppSettings.getServerUrl(), "").replace("/", File.separator));
                    if (!file.exists()) {
                        processed = false;
                        for (String s : mediaUrls) {
                            if (s.equalsIgnoreCase(path)) {
                                processed = true;
                            }
                        }
                        if (!processed) {
                            mediaUrls.add(path);
                        }
                    }
                }

                // Audio players that name their file in a data-source attribute are caught here,
                // and such paths are deduped against the same mediaUrls list.
                p = Pattern.compile("data-source=\"/audio/[^\"]+\"");
                mtch = p.matcher(content);
                while (mtch.find()) {
                    final String path = mtch.group(0).replace("\"", "").replace("data-source=","");
                    final File file = new File(AppSettings.getDataDir(projectId) + "/web" + File.separator + path.replace(AppSettings.getServerUrl(), "").replace("/", File.separator));
                    if (!file.exists()) {
                        processed = false;
                        for (String s : mediaUrls) {
                            if (s.equalsIgnoreCase(path)) {
                                processed = true;
                            }
                        }
                        if (!processed) {
                            mediaUrls.add(path);
                        }
                    }
                }

                // Stahovanie Obrazkov a medii (video,audio), ktore su linknute na stranke
                if ((imageUrls.size() > 0) || (mediaUrls.size() > 0)) {
                    // The semaphore starts with no permits. The acquire further down blocks until
                    // as many permits as submitted tasks have been released on it.
                    Semaphore semaphore = new Semaphore(0);
                    // At most four downloads run at once. The pool is created for this page and
                    // shut down after the wait.
                    ExecutorService pool = Executors.newFixedThreadPool(4);
                    for (String s : imageUrls) {
                        ImageDownloader task = new ImageDownloader();
                        task.url = s;
                        task.webSource = true;
                        task.semaphore = semaphore;
                        task.projectId = projectId;
                        // Images are submitted with decodeBitmap true and media with false.
                        // webSource is true for page-linked files and false in syncProject and
                        // syncProjects.
                        task.decodeBitmap = true;
                        pool.submit(task);
                    }
                    for (String s : mediaUrls) {
                        ImageDownloader task = new ImageDownloader();
                        task.url = s;
                        task.webSource = true;
                        task.semaphore = semaphore;
                        task.projectId = projectId;
                        task.decodeBitmap = false;
                        pool.submit(task);
                    }

                    try {
                        // The number acquired equals the number of tasks submitted, so the page is
                        // not judged until all of them have finished.
                        semaphore.acquire(imageUrls.size() + mediaUrls.size());
                    } catch (InterruptedException e) {
                        // An interrupt only logs and falls through to the disk checks. Those
                        // checks then decide the result.
                        Log.e(TAG, "HTTP Downloading IMG - ERROR " + e.getMessage());
                        e.printStackTrace();
                    }
                    // shutdown refuses new tasks but lets queued ones finish, and the idle threads
                    // then end.
                    pool.shutdown();

                    // **** check ulozenia obrazkov, ktore boli updatnute z URL
                    for (String s : imageUrls) {
                        // Success is judged by whether each expected file now exists, not by any
                        // task flag. One missing image or media file sets attempt to -2, which
                        // callers treat like any other negative result.
                        File file = new File(AppSettings.getDataDir(projectId) + "/web" + File.separator + s.replace(AppSettings.getServerUrl(), "").replace("/", File.separator));
                        if (!file.exists()) {
                            result.attempt = -2;
                        }
                    }
                    // **** check ulozenia multimedii, ktore boli updatnute z URL
                    for (String s : mediaUrls) {
                        File file = new File(AppSettings.getDataDir(projectId) + "/web" + File.separator + s.replace(AppSettings.getServerUrl(), "").replace("/", File.separator));
                        if (!file.exists()) {
                            result.attempt = -2;
                        }
                    }
                }

                // Nahrat skripty zo /pages/scripts v html obsahu a ulozit do /web/pages/scripts
                p = Pattern.compile("src=\"/pages/scripts/[^\"]+\"");
                // Only scripts under /pages/scripts/ whose path ends in ".js" are stored, under
                // <dataDir>/web/pages/scripts.
                mtch = p.matcher(content);
                while (mtch.find()) {
                    final String path = mtch.group(0).replace("\"", "").replace("src=","");
                    if (path.endsWith(".js")) {
                        // check ci uz skript nebol nacitany v ramci nacitavania predchadzajucich stranok projektu - nemusime to nacitavat 2*
                        boolean jsLoaded = false;
                        // syncProject passes one list for all pages of a project, while syncObject
                        // passes null, so every script is considered there.
                        if (scripts != null) {
                            for (String s : scripts) {
                                if (s.equalsIgnoreCase(path)) {
                                    jsLoaded = true;
                                    break;
                                }
                            }
                        }

                        if (!jsLoaded) {
                            final File file = new File(AppSettings.getDataDir(projectId) + "/web" + File.separator + path.replace(AppSettings.getServerUrl(), "").replace("/", File.separator));
                            // The fetch URL puts the server URL back in front of the path without
                            // its leading slash. "/pages/scripts/x.js" becomes S +
                            // "pages/scripts/x.js".
                            final String scriptUrl = AppSettings.getServerUrl() + path.replace(AppSettings.getServerUrl(), "").substring(1);
                            // syncProject and syncObject both pass keepExisting false, so a script
                            // not yet seen in the current run is fetched again even if a copy
                            // exists.
                            if (!keepExisting || !file.exists()) {
                                final String scriptContent = httpHelper().getJsonWithAuth(scriptUrl);
                                // An empty or null reply leaves any existing copy untouched and
                                // does not mark the page as failed.
                                if (scriptContent != null && scriptContent.length() > 0) {
                                    if (!file.getParentFile().exists()) {
                                        file.getParentFile().mkdirs();
                                    }
                                    // The old file is deleted before the new content is written. A
                                    // failed write also deletes the partial file, so the exists
                                    // check that follows sets -2.
                                    if (file.exists())
                                        file.delete();
                                    try (final FileOutputStream outputStream = new FileOutputStream(file);
                                         final OutputStreamWriter myOutWriter = new OutputStreamWriter(outputStream)) {
                                        myOutWriter.write(scriptContent);
                                        myOutWriter.flush();
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        file.delete();
                                    }
                                    if (!file.exists())
                                        result.attempt = -2;
                                }
                            }
                            // The path is recorded after one attempt, whatever its outcome, so
                            // later pages in the same run skip it.
                            if (scripts != null)
                                scripts.add(path);
                        }
                    }
                }

                // Nahrat styly zo /pages/styles v html obsahu a ulozit do /web/pages/styles
                p = Pattern.compile("href=\"/pages/styles/[^\"]+\"");
                // Stylesheets are matched from href attributes and only ".css" paths are taken.
                // They share the scripts list with the .js files for dedupe.
                mtch = p.matcher(content);
                while (mtch.find()) {
                    final String path = mtch.group(0).replace("\"", "").replace("href=","");
                    if (path.endsWith(".css")) {
                        // check ci uz style nebol nacitany v ramci nacitavania predchadzajucich stranok projektu - nemusime to nacitavat 2*
                        boolean cssLoaded = false;
                        if (scripts != null) {
                            for (String s : scripts) {
                                if (s.equalsIgnoreCase(path)) {
                                    cssLoaded = true;
                                    break;
                                }
                            }
                        }

                        if (!cssLoaded) {
                            final File file = new File(AppSettings.getDataDir(projectId) + "/web" + File.separator + path.replace(AppSettings.getServerUrl(), "").replace("/", File.separator));
                            final String scriptUrl = AppSettings.getServerUrl() + path.replace(AppSettings.getServerUrl(), "").substring(1);
                            // With keepExisting set and the file present, continue jumps to the
                            // next match before the path is added to the list.
                            if (keepExisting && file.exists())
                                continue;
                            final String scriptContent = httpHelper().getJsonWithAuth(scriptUrl);
                            if (scriptContent != null && scriptContent.length() > 0) {
                                if (!file.getParentFile().exists()) {
                                    file.getParentFile().mkdirs();
                                }
                                if (file.exists())
                                    file.delete();
                                try (final FileOutputStream outputStream = new FileOutputStream(file);
                                     final OutputStreamWriter myOutWriter = new OutputStreamWriter(outputStream)) {
                                    myOutWriter.write(scriptContent);
                                    myOutWriter.flush();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    file.delete();
                                }
                                if (!file.exists())
                                    result.attempt = -2;
                            }
                            if (scripts != null)
                                scripts.add(path);
                        }
                    }
                }
            } catch (Exception ex) {
                // Any exception, including a failed fetch, drops the message and marks the whole
                // page -1, even after some files were already saved.
                Log.e("DownladHttpContext", "Error: " + ex.getMessage());
                result.message = null;
                result.attempt = -1;
            }
        }

        return result;
    }

    /**
     * Downloads all missing images and audio of one project, then, when downloadContent is set,
     * the HTML pages of its objects. progress is the starting percentage and span the share of the
     * bar it may use. update saves the zone through ProjectDao first. The method returns false if
     * any download, page or interrupt failed, but it still works through the rest.
     */
    private boolean syncProject(final Zone value, final float progress, final float span, final boolean downloadContent, boolean update) {
        boolean succeeded = true;
        ArrayList<String> imageUrls, audioUrls;
        String url;

        if (update)
            new ProjectDao().save(value, true);
        Log.d(TAG,"SyncProject " + value.getId() + " downloadContent=" + downloadContent);
        notifyProgress("SynchProject", (int) progress);

        // With no objects the divisor stays 1, so span is never divided by zero. For example, span
        // 25 over 5 objects gives 5 points per object.
        int divCount = 1;
        if (value.objects != null)
            divCount = value.objects.size();
        float div = span / divCount;
        float progressValue = progress;

        // Each URL below is queued only if it is not empty, not already stored as an
        // ImgProjectFile of this project, and not already in the list. The logo is the only
        // exception, since it is always first and needs no list check.
        imageUrls = new ArrayList<String>();
        audioUrls = new ArrayList<String>();

        // nacitanie obrazkov pre zonu
        if ((value.getLogo().length() > 0) && !ContentFiles.fileExists(ContentFiles.FileKind.ImgProjectFile, value.getId(), value.getLogo())) {
            imageUrls.add(value.getLogo());
        }
        if ((value.getLanguageIcon().length() > 0) && !ContentFiles.fileExists(ContentFiles.FileKind.ImgProjectFile, value.getId(), value.getLanguageIcon())) {
            imageUrls.add(value.getLanguageIcon());
        }
        // ColorUtils.pickByDensity chooses one of the three resolution variants. Only that one URL
        // is downloaded.
        url = ColorUtils.pickByDensity(value.getHomePictureMDPI(), value.getHomePictureHDPI(), value.getHomePictureXHDPI());
        if ((url.length() > 0) && !ContentFiles.fileExists(ContentFiles.FileKind.ImgProjectFile, value.getId(), url) && !imageUrls.contains(url))
            imageUrls.add(url);

        // nacitanie obrazkov z vrstievnic a bodov
        if (value.categories != null)
            for (Grid grid : value.categories) {
                // Each category contributes its picture variant and its icon, with the same three
                // checks.
                url = ColorUtils.pickByDensity(grid.getImageMdpi(), grid.getImageHdpi(), grid.getImageXhdpi());
                if ((url.length() > 0) && !ContentFiles.fileExists(ContentFiles.FileKind.ImgProjectFile, value.getId(), url) && !imageUrls.contains(url))
                    imageUrls.add(url);
                url = grid.getIcon();
                if ((url.length() > 0) && !ContentFiles.fileExists(ContentFiles.FileKind.ImgProjectFile, value.getId(), url) && !imageUrls.contains(url))
                    imageUrls.add(url);
            }

        // nacitanie obrazkov z Car
        if (value.drawer != null) {
            if (value.drawer.cars != null) {
                for(Car car :  value.drawer.cars) {
                    // Car pictures come from the drawer's car list. They are skipped when the
                    // drawer or its list is null.
                    url = car.getPicture();
                    if ((url.length() > 0) && !ContentFiles.fileExists(ContentFiles.FileKind.ImgProjectFile, value.getId(), url) && !imageUrls.contains(url))
                        imageUrls.add(url);
                }
            }
        }

        // nacitanie obrazkov z objektov
        if (value.objects != null)
        for (AppConfig item : value.objects) {
            // Each object contributes its main image, and through mapConstraints its map picture,
            // its marker and each segment's marker.
            url = item.getImageUrl();
            if ((url.length() > 0) && !ContentFiles.fileExists(ContentFiles.FileKind.ImgProjectFile, value.getId(), url) && !imageUrls.contains(url))
                imageUrls.add(url);

            // nacitanie imagesAlt pre obrazky
            if (item.mapConstraints != null) {
                url = item.mapConstraints.getPictureInMap();
                if ((url.length() > 0) && !ContentFiles.fileExists(ContentFiles.FileKind.ImgProjectFile, value.getId(), url) && !imageUrls.contains(url))
                    imageUrls.add(url);
                url = ColorUtils.pickByDensity(item.mapConstraints.getMarkerMdpi(), item.mapConstraints.getMarkerHdpi(), item.mapConstraints.getMarkerXhdpi());
                if ((url.length() > 0) && !ContentFiles.fileExists(ContentFiles.FileKind.ImgProjectFile, value.getId(), url) && !imageUrls.contains(url))
                    imageUrls.add(url);
                if (item.mapConstraints.segments != null)
                for (SegmentInfo sh : item.mapConstraints.segments) {
                    url = ColorUtils.pickByDensity(sh.getMarkerMdpi(), sh.getMarkerHdpi(), sh.getMarkerXhdpi());
                    if ((url.length() > 0) && !ContentFiles.fileExists(ContentFiles.FileKind.ImgProjectFile, value.getId(), url) && !imageUrls.contains(url))
                        imageUrls.add(url);
                }
            }

            // Audio goes into its own list. Presence is still checked with the ImgProjectFile
            // kind, and the audio is downloaded without bitmap decoding.
            if (item.getAudioUrl().length() > 0) {
                url = item.getAudioUrl();
                if ((url.length() > 0) && !ContentFiles.fileExists(ContentFiles.FileKind.ImgProjectFile, value.getId(), url) && !audioUrls.contains(url))
                    audioUrls.add(url);
            }
        }

        // **** Stahovanie Obrazkov rozmeru zony
        if (imageUrls.size() > 0) {
            // Project images use the same four-thread, zero-permit semaphore pattern as page
            // assets. Here each task is kept in a list so its succeeded flag can be read after the
            // wait.
            Semaphore semaphore = new Semaphore(0);
            ExecutorService pool = Executors.newFixedThreadPool(4);
            List<ImageDownloader> list = new ArrayList<ImageDownloader>();
            for (String s : imageUrls) {
                final ImageDownloader task = new ImageDownloader();
                task.url = s;
                task.webSource = false;
                task.semaphore = semaphore;
                task.projectId = value.getId();
                task.decodeBitmap = true;
                pool.submit(task);
                list.add(task);
            }
            try {
                // The wait covers exactly the number of submitted tasks. An interrupt marks the
                // sync as failed instead of being ignored.
                semaphore.acquire(imageUrls.size());
            } catch (InterruptedException e) {
                succeeded = false;
                Log.e(TAG, "HTTP Downloading IMG - ERROR " + e.getMessage());
                e.printStackTrace();
            }
            pool.shutdown();

            // **** check ulozenia obrazkov, ktore boli updatnute z URL
            for (ImageDownloader downloader : list) {
                // The flags are read only after all permits are acquired. One failed downloader
                // makes the whole project sync return false.
                if (!downloader.succeeded)
                    succeeded = false;
            }
        }

        // **** Stahovanie audio
        if (audioUrls.size() > 0) {
            // Audio files are downloaded in a separate pool after the images, with decodeBitmap
            // false, and are judged by the same succeeded flags.
            Semaphore semaphore = new Semaphore(0);
            ExecutorService pool = Executors.newFixedThreadPool(4);
            List<ImageDownloader> list = new ArrayList<ImageDownloader>();
            for (String s : audioUrls) {
                final ImageDownloader task = new ImageDownloader();
                task.url = s;
                task.webSource = false;
                task.semaphore = semaphore;
                task.projectId = value.getId();
                task.decodeBitmap = false;
                pool.submit(task);
                list.add(task);
            }

            try {
                semaphore.acquire(audioUrls.size());
            } catch (InterruptedException e) {
                succeeded = false;
                Log.e(TAG, "HTTP Downloading IMG - ERROR " + e.getMessage());
                e.printStackTrace();
            }
            pool.shutdown();

            // **** check ulozenia audio suborov, ktore boli updatnute z URL
            for (ImageDownloader downloader : list) {
                if (!downloader.succeeded)
                    succeeded = false;
            }
        }

        if (downloadContent) {
            // loadedScripts lives for this one project. Every page fetched below shares it, so
            // common scripts and styles are downloaded once per project.
            PageBaseDao pageDao = new PageDao();
            ArrayList<String> loadedScripts = new ArrayList<String>();
            if (value.objects != null)
            for (AppConfig item : value.objects) {
                // Objects without a content URL are skipped but still advance the progress bar.
                if (item.getContentUrl().length() > 0) {
                    // When <id>_content.html is missing from the web directory, the status is
                    // reset. A page marked as downloaded in the database is then fetched again.
                    File file = new File(AppSettings.getDataDir(value.getId()) + "/web", item.getId() + "_content.html");
                    if (!file.exists())
                        item.setContentStatus(AppConfig.contentNotDownloaded);
                    // nacitat content do file - na server URL vo vsetkych HTML suboroch
                    // NAHRAT CONTENT/WEB SUBORY A CONTENT IMAGES + SCRIPTS AK BY NEBOLI
                    if (item.getContentStatus() != AppConfig.contentDownloaded) {
                        // Only objects not marked contentDownloaded are fetched. The result is
                        // written back through pageDao in both branches, so the stored status
                        // matches the outcome.
                        TaskResult serverResponse = fetchWebPage(value.getId(), item.getId(), item.getContentUrl(), loadedScripts, false, item.getType());
                        if (serverResponse.attempt < 0) {
                            Log.e(TAG, "HTTP - error downloadin HTML content objid=" + item.getId());
                            item.setContentStatus(AppConfig.contentNotDownloaded);
                            pageDao.update(item);
                            succeeded = false;
                        } else {
                            Log.e(TAG, "HTTP - downloaded HTML content objid=" + item.getId());
                            item.setContentStatus(AppConfig.contentDownloaded);
                            pageDao.update(item);
                        }
                    }
                }
                progressValue += div;
                // Progress is capped at 95 so that only the final report of a run reaches 100.
                if (progressValue > 95) progressValue = 95;
                notifyProgress("SynchProject", (int) progressValue);
            }
        } else {
            // Without content downloads the whole span is added at once. For example, 5 objects
            // with div 5 add 25.
            progressValue += div * divCount;
            if (progressValue > 95) progressValue = 95;
            notifyProgress("SynchProject", (int) progressValue);
        }

        return succeeded;
    }


    // GET objects/$objectId/
    private TaskResult syncObject(int id, boolean useForce) throws IOException {
        // The URL is the base URL plus "objects/<id>/". A network error here is not caught and
        // propagates as IOException.
        String requestUrl = AppSettings.getBaseUrl() + "objects/" + String.valueOf(id) + "/";
        String jsonString;

        TaskResult result = new TaskResult();
        jsonString = httpHelper().getJsonWithAuth(requestUrl);

        try {
            final AppConfig smartObject = SmartObjectParser.parseSmartObjectString(jsonString);
            result.value = smartObject;
            result.statusCode = 0;
            result.attempt = 0;
            // A null parse result or id 0 means no usable object. attempt -1 then skips all saving
            // and fetching.
            if ((smartObject == null) || (smartObject.getId() == 0)) result.attempt = -1;

            PageDao pageDao = new PageDao();
            if (result.attempt != -1) {
                boolean noContent;
                // The stored copy decides whether the page must be fetched. No stored copy means
                // notDownloaded.
                final ConfigBase orig = pageDao.findById(smartObject.getId());
                int status = AppConfig.contentNotDownloaded;
                if (orig != null) {
                    status = orig.getContentStatus();
                    // A page stored as downloaded is fetched again when the server's lastModified
                    // differs from the stored one. For example, stored "A" against server "B"
                    // turns the status into notDownloaded.
                    noContent = (status == AppConfig.contentDownloaded) && !orig.getLastModified().equalsIgnoreCase(smartObject.getLastModified());
                    if (noContent)
                        status = AppConfig.contentNotDownloaded;
                }
                Log.e(TAG, "SYNCH GetObject " + id + " current:" + smartObject.getLastModified() + " status:" + status);
                if (status != AppConfig.contentDownloaded) {
                    // The object is saved before the fetch and updated after it. Its row therefore
                    // exists even when the page download fails.
                    pageDao.save(smartObject);
                    // Passing null for scripts disables the cross-page dedupe, and keepExisting
                    // false lets scripts and styles be fetched again.
                    TaskResult serverResponse = fetchWebPage(smartObject.getProjectId(), smartObject.getId(), smartObject.getContentUrl(), null, false, smartObject.getType());
                    if (serverResponse.attempt < 0) {
                        Log.e(TAG, "HTTP - error downloadin HTML content objid=" + smartObject.getId());
                        smartObject.setContentStatus(AppConfig.contentNotDownloaded);
                    } else {
                        smartObject.setContentStatus(AppConfig.contentDownloaded);
                    }
                    pageDao.update(smartObject);
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, "ServiceProxy.GetSmartObject:" + ex.getMessage());
        }
        return result;
    }

    private TaskResult login(String email, String pwd) throws IOException {
        String bodyString, authString;

        TaskResult result = new TaskResult();
        // attempt stays -1 unless both requests return non-empty text.
        result.attempt = -1;

        // JSONObject.quote escapes quotes, backslashes and control characters, so both values are
        // embedded as valid JSON strings.
        bodyString = "{ \"username\": " + JSONObject.quote(email) + ", \"password\": " + JSONObject.quote(pwd) + " }";

        HttpHelper2 httpHelper = httpHelper();
        // The login reply is taken as a bearer token. After trimming, it authorizes the second
        // request, which returns the API key.
        authString = httpHelper.postJson(AppSettings.getLoginUrl(), bodyString);
        if ((authString != null) && (authString.length() > 0)) {
            authString = httpHelper.getJson(AppSettings.getApiKeyUrl(), "Bearer " + authString.trim());
            if ((authString != null) && (authString.length() > 0)) {
                String auth = authString;
                // Only one leading and one trailing newline are removed, so "\nkey\n" becomes
                // "key". The result is returned in message.
                if (auth.startsWith("\n")) auth = auth.substring(1);
                if (auth.endsWith("\n")) auth = auth.substring(0, auth.length() - 1);
                result.attempt = 0;
                result.message = auth;
            }
        }
        return result;
    }

    /**
     * Fetches the project list and downloads the language flag icons. When update is set, it also
     * stores the projects, removes ones the server no longer lists, and syncs the chosen projects
     * in two passes. Progress reports 5 after the fetch, 10 before the database work, 10 to 35 in
     * the first pass, 35 to 95 in the second, and always 100 at the end. attempt 1 or a negative
     * value marks trouble, and value holds the parsed list.
     */
    private TaskResult syncProjects(final boolean download, final boolean update) throws IOException {
        String requestUrl, jsonString;

        notifyProgress("GetProjects", 0);
        TaskResult result = new TaskResult();
        result.attempt = 0;

        requestUrl = AppSettings.getBaseUrl() + "projects";
        jsonString = httpHelper().getJsonWithAuth(requestUrl);
        if (AppSettings.storeJsonFiles) {
            // The list JSON is stored under keys (0, 0), the same keys initZipProjects reads the
            // list from.
            ContentFiles.writeContent(ContentFiles.FileKind.JsonFile, jsonString, 0, 0);
        }
        notifyProgress("GetProjects", 5);

        try {
            final ArrayList<Zone> projects = ProjectParser.parseProjects(jsonString);

            // **** Stahovanie Obrazkov vlajok zon
            final ArrayList<String> imageUrls = new ArrayList<String>();
            for (final Zone zone : projects) {
                // Flag icons use project id -1, the shared location rather than one project's
                // folder. Each flag is fetched only if missing and not yet queued.
                if ((zone.getLanguageIcon().length() > 0) && !ContentFiles.fileExists(ContentFiles.FileKind.ImgProjectFile, -1, zone.getLanguageIcon()) && !imageUrls.contains(zone.getLanguageIcon())) {
                    imageUrls.add(zone.getLanguageIcon());
                }
            }
            if (imageUrls.size() > 0) {
                Semaphore semaphore = new Semaphore(0);
                ExecutorService pool = Executors.newFixedThreadPool(4);
                for (String s : imageUrls) {
                    ImageDownloader task = new ImageDownloader();
                    task.url = s;
                    task.webSource = false;
                    task.semaphore = semaphore;
                    task.projectId = -1;
                    task.decodeBitmap = true;
                    pool.submit(task);
                }

                try {
                    // Flags are not checked after the wait. A failed or interrupted flag download
                    // does not change attempt.
                    semaphore.acquire(imageUrls.size());
                } catch (InterruptedException e) {
                    Log.e(TAG, "HTTP Downloading FLAGS - ERROR " + e.getMessage());
                    e.printStackTrace();
                }
                pool.shutdown();
            }

            // With update false, or an empty list, no database work happens and only the parsed
            // list is returned.
            if (update && projects.size() > 0) {
                Zone dbItem;
                List<Zone> dbList;
                List<Zone> arr, arr2;
                boolean listed, found, syncMainItem;
                ProjectDao projectDao = new ProjectDao();

                notifyProgress("GetProjects", 10);
                found = false;
                for (final Zone project : projects) {
                    // found records whether the currently open project is still on the server. A
                    // current id of 0 means no project is open.
                    if ((AppSettings.currentProjectId != 0) && (AppSettings.currentProjectId == project.getId())) {
                        found = true;
                    }

                    // When the open project is also the stored current project, a non-empty server
                    // language that differs from projLanguage is adopted.
                    if ((AppSettings.currentProjectId == project.getId()) && (AppSettings.currentProjectId == AppSettings.getCurrentProject())) {
                        if (project.getLanguage().length() > 0 && !project.getLanguage().equals(AppSettings.projLanguage))
                            AppSettings.setProjLanguage(project.getLanguage());
                    }

                    projectDao.save(project, false);
                }

                // If the open project has disappeared from the server, its row is deleted and the
                // current project is refreshed.
                if ((AppSettings.currentProjectId != 0) && (!found)) {
                    final Zone project = projectDao.findById(AppSettings.currentProjectId);
                    projectDao.delete(project.getRowId());
                    AppSettings.refreshProject();
                }

                // remove projekty ktore uz nie su na serveri
                arr = projectDao.findByRoot(AppSettings.getRootProject());
                // Stored projects under the root that the server no longer lists are deleted,
                // matched by id.
                for (final ZoneInfo zone : arr) {
                    listed = false;
                    for (final Zone project : projects) {
                        if (project.getId() == zone.getId()) {
                            listed = true;
                            break;
                        }
                    }
                    if (!listed) {
                        projectDao.delete(zone.getRowId());
                    }
                }

                AppSettings.clearItems();
                if (AppSettings.currentProjectId == 0) {
                    AppSettings.refreshProject();
                }

                // dbList holds the root and its children and drives the first pass. arr holds the
                // projects of the current language, plus the root when its language matches.
                int parentId = AppSettings.getRootProject();
                Zone root = projectDao.findById(parentId);
                dbList = projectDao.findChildren(parentId);
                dbList.add(root);
                arr = projectDao.findByLanguage(parentId, AppSettings.projLanguage, root.getId() == AppSettings.currentProjectId);
                if (AppSettings.projLanguage.equalsIgnoreCase(root.getLanguage()))
                    arr.add(root);
                // Copying into arr2 and rebuilding arr removes duplicate ids while keeping the
                // first-seen order.
                arr2 = new ArrayList<Zone>();
                arr2.addAll(arr);
                arr.clear();
                for (final Zone zone : arr2) {
                    listed = false;
                    for (final Zone listedZone : arr) {
                        if (listedZone.getId() == zone.getId()) {
                            listed = true;
                            break;
                        }
                    }
                    if (!listed) {
                        arr.add(zone);
                    }
                }
                // A startup project not already in arr is added together with its projects in its
                // own language. The id test skips ones already listed.
                int idInitProject = AppSettings.getStartupProject(AppSettings.context);
                if (idInitProject > 0) {
                    listed = false;
                    for (final Zone zone : arr) {
                        if (zone.getId() == idInitProject) {
                            listed = true;
                            break;
                        }
                    }
                    // a startup project that is no longer stored (e.g. after a root change) adds nothing
                    dbItem = projectDao.findById(idInitProject);
                    if (!listed && dbItem != null) {
                        arr2 = projectDao.findByLanguage(idInitProject, dbItem.getLanguage(), true);
                        arr2.add(dbItem);
                        for (final Zone startupZone : arr2) {
                            listed = false;
                            for (final Zone listedZone : arr) {
                                if (listedZone.getId() == startupZone.getId()) {
                                    listed = true;
                                    break;
                                }
                            }
                            if (!listed) {
                                arr.add(startupZone);
                            }
                        }
                    }
                }
                // The first pass shares 25 points over dbList, so 5 zones give 5 points each, from
                // 10 up to 35.
                float progressStep = 25f / dbList.size();
                float progress = 10f;
                for (final Zone zone : dbList) {
                    // New or changed zones get their full project JSON. syncProject then saves it
                    // and fetches images only, because downloadContent is false.
                    if (zone.getDownloadStatus() == Zone.STATUS_NEW || zone.getDownloadStatus() == Zone.STATUS_CHANGED) {
                        Log.e(TAG, "SYNCH DB " + zone.getId());
                        TaskResult serverResponse = loadProject(zone.getId());
                        if (serverResponse.attempt == 0) {
                            syncProject((Zone) serverResponse.value, progress, progressStep, false, true);
                            // The expression gives back the status the zone already had. The zone
                            // stays NEW or CHANGED, and the second pass still picks it up.
                            zone.setDownloadStatus(zone.getDownloadStatus() == Zone.STATUS_NEW ? Zone.STATUS_NEW : Zone.STATUS_CHANGED);
                            projectDao.update(zone);
                        } else {
                            result.attempt = serverResponse.attempt;
                        }
                    }
                    progress += progressStep;
                    notifyProgress("GetProjects", (int) progress);
                }

                // The second pass works on the language set. Each zone is reloaded from the
                // database to get its current status, and then descendants not yet listed are
                // appended.
                arr2.clear();
                arr2.addAll(arr);
                dbList.clear();
                for (final Zone zone : arr2) {
                    dbItem = projectDao.findById(zone.getId());
                    dbList.add(dbItem);
                }

                for (final Zone zone : arr2) {
                    arr = projectDao.findDescendants(zone.getId());
                    for (final Zone descendant : arr) {
                        listed = false;
                        for (final Zone listedZone : dbList) {
                            if (descendant.getId() == listedZone.getId()) {
                                listed = true;
                                break;
                            }
                        }
                        if (!listed) {
                            dbList.add(descendant);
                        }
                    }
                }
                // **** stahovanie Pages
                progressStep = 60f / dbList.size();
                progress = 35f;
                for (final Zone zone : dbList) {
                    if (zone.getDownloadStatus() == Zone.STATUS_NEW || zone.getDownloadStatus() == Zone.STATUS_CHANGED) {
                        Log.e(TAG, "SYNCH HTML " + zone.getId());
                        Zone projectToSync = null;
                        // NEW zones are fetched from the server again and saved by syncProject. A
                        // failed fetch records its attempt and skips the sync.
                        if (zone.getDownloadStatus() == Zone.STATUS_NEW) {
                            TaskResult serverResponse = loadProject(zone.getId());
                            if (serverResponse.attempt == 0) {
                                projectToSync = (Zone) serverResponse.value;
                            } else {
                                result.attempt = serverResponse.attempt;
                            }
                            syncMainItem = true;
                        } else {
                            // CHANGED zones reuse the stored zone with objects loaded from PageDao
                            // and are not saved again.
                            syncMainItem = false;
                            zone.objects = new PageDao().findByProject(zone.getId());
                            projectToSync = zone;
                        }
                        if (projectToSync != null) {
                            // Only a fully successful sync marks the zone SYNCED. Any failure
                            // leaves its status for the next run and sets attempt to 1.
                            if (syncProject(projectToSync, progress, progressStep, download, syncMainItem)) {
                                zone.setDownloadStatus(Zone.STATUS_SYNCED);
                                projectDao.update(zone);
                            } else {
                                result.attempt = 1;
                            }
                        }
                    }

                    progress += progressStep;
                    notifyProgress("GetProjects", (int) progress);
                }
            }

            result.value = projects;
        } catch (Exception ex) {
            // An error after the list fetch, such as a parse failure, sets attempt to 1. The value
            // is then not set, but the final 100 is still reported.
            Log.e(TAG, "ServiceProxy.GetProject:" + ex.getMessage());
            result.attempt = 1;
        }
        notifyProgress("GetProjects", 100);
        return result;
    }

    /**
     * Works out whether a sync is needed. 99 means changes exist, 98 means a new project exists
     * locally, and 97 means there were no local projects to ask about. 1 means the change request
     * failed and 0 means nothing changed. Local statuses are checked first, and the server is
     * asked only when all are synced.
     */
    private TaskResult checkProjects() {
        String requestUrl, jsonString;
        final TaskResult result = new TaskResult();
        result.attempt = 0;

        String ids = "";
        try {
            ProjectDao projectDao = new ProjectDao();
            final Zone root = projectDao.findById(AppSettings.getRootProject());
            // The checked set is the root's projects in the current language, plus the root if its
            // language matches, plus all their descendants without duplicate ids.
            List<Zone> arr = projectDao.findByLanguage(AppSettings.getRootProject(), AppSettings.projLanguage, root.getId() == AppSettings.currentProjectId);
            if (AppSettings.projLanguage.equalsIgnoreCase(root.getLanguage()))
                arr.add(root);
            final List<Zone> list = new ArrayList<Zone>();
            list.addAll(arr);
            for (final Zone item : arr) {
                final List<Zone> items = projectDao.findDescendants(item.getId());
                for (Zone descendant : items) {
                    boolean listed = false;
                    for (ZoneInfo listedItem : list) {
                        if (descendant.getId() == listedItem.getId()) {
                            listed = true;
                            break;
                        }
                    }
                    if (!listed) {
                        list.add(descendant);
                    }
                }
            }
            for (final ZoneInfo item : list) {
                // Each entry is prefixed with a comma that is stripped later. Two projects give
                // ",{…1},{…2}", which becomes "[{…1},{…2}]".
                ids += ",{\"date\" : \"" + item.getLastModified() + "\", \"id\" : " + item.getId() + "}";
                // The first CHANGED or NEW project returns at once, so the server is not asked.
                // CHANGED gives 99 and NEW gives 98.
                if (item.getDownloadStatus() == Zone.STATUS_CHANGED) {
                    result.attempt = 99;
                    return result;
                }
                if (item.getDownloadStatus() == Zone.STATUS_NEW) {
                    result.attempt = 98;
                    return result;
                }
            }
        } catch (Exception ignored) {
        }

        HttpHelper2 httpHelper = httpHelper();
        if (ids.length() > 0) {
            // ids is empty when the local set was empty, or when a database error happened before
            // the first entry. That case gives 97 without a request.
            ids = "[" + ids.substring(1) + "]";
            try {
                requestUrl = AppSettings.getBaseUrl() + "projects/changes";
                jsonString = httpHelper.postJson(requestUrl, ids);
                // An empty reply, or any "true" anywhere in the reply in any case, counts as a
                // change and gives 99.
                if ((jsonString == null) || (jsonString.length() == 0) || (jsonString.toLowerCase().indexOf("true") > -1)) {
                    result.attempt = 99;
                }
            } catch (Exception ex) {
                Log.e(TAG, "ServiceProxy.GetProject:" + ex.getMessage());
                result.attempt = 1;
            }
        } else {
            result.attempt = 97;
        }
        return result;
    }

    /**
     * Unpacks the data archive bundled as a raw resource into the data directory for id -1. If at
     * least one file was written, it parses the project list and each project's JSON from the
     * stored JSON files. Each project then goes through syncProject without page downloads, which
     * saves it and fetches any images still missing. attempt is always 0, and failures are only
     * logged.
     */
    private TaskResult initZipProjects() throws IOException {
        TaskResult result = new TaskResult();
        result.attempt = 0;

        // extrahovat ZIP do datoveho adresara
        InputStream in = AppSettings.context.getResources().openRawResource(R.raw.data);
        final ZipInputStream zin = new ZipInputStream(new BufferedInputStream(in));
        boolean extracted = false;
        float progValue = 50;

        try {
            ZipEntry ze = null;
            byte[] buffer = new byte[8192];
            int count;

             // Each entry is handled inside its own try, so one bad entry is logged and extraction
             // goes on with the next.
             while ((ze = zin.getNextEntry()) != null) {
                try {

                      {
                        // The entry name is resolved under the data directory for -1. A directory
                        // entry creates itself, and a file entry creates its parent.
                        File dst = new File(AppSettings.getDataDir(-1), ze.getName());
                        File dir = ze.isDirectory() ? dst : dst.getParentFile();

                        // If the directory cannot be ensured, the exception is caught by the
                        // per-entry catch and that entry is skipped.
                        if (!dir.isDirectory() && !dir.mkdirs())
                            throw new FileNotFoundException("Failed to ensure directory: " + dir.getAbsolutePath());

                        if (ze.isDirectory())
                            continue;
                        FileOutputStream fout = null;
                        try {
                            // ZipInputStream.read returns -1 at the end of the current entry, so
                            // the copy loop stops at the entry boundary and the next getNextEntry
                            // continues.
                            fout = new FileOutputStream(dst);
                            // cteni zipu a zapis
                            while ((count = zin.read(buffer)) != -1)
                                fout.write(buffer, 0, count);
                            // extracted becomes true after any one file is copied, and then the
                            // JSON import below runs.
                            extracted = true;
                        } catch (Exception zex) {
                            Log.e("ZIP", zex.getMessage());
                        } finally {
                            if (fout != null)
                                fout.close();
                        }
                        if (progValue < 50) progValue += 0.5f;
                    }

                } catch (Exception ex) {
                    Log.e("ZIP", ex.getMessage());
                }
            }
        } catch (Exception ex) {
            Log.e("ZIP", ex.getMessage());
        } finally {
            zin.close();
        }

        if (extracted) {
            try {
                String jsonData = ContentFiles.readContent(ContentFiles.FileKind.JsonFile, 0, 0);
                if ((jsonData != null) && (jsonData.length() > 0)) {
                    final ArrayList<Zone> projects = ProjectParser.parseProjects(jsonData);
                    int totalCount = projects.size();
                    // The import shares 45 points from 50, so 9 projects give 5 each, ending at
                    // 95.
                    float div = 45f / totalCount;
                    for (Zone zone : projects) {
                        jsonData = ContentFiles.readContent(ContentFiles.FileKind.JsonFile, 0, zone.getId());
                        if ((jsonData != null) && (jsonData.length() > 0)) {
                            final Zone value = ProjectParser.parseProject(jsonData);
                            // update true saves each zone through ProjectDao, and downloadContent
                            // false skips HTML pages.
                            syncProject(value, progValue, div, false, true);
                        }
                        progValue += div;
                    }
                    AppSettings.refreshProject();
                }
            } catch (Exception ex) {
                Log.e("ZIP", ex.getMessage());
            }
        }

        return result;
    }

    private HttpHelper2 httpHelper() {
        // A new helper is made for each use, with the platform's default hostname verifier set
        // explicitly.
        HttpHelper2 httpHelper = new HttpHelper2();
        httpHelper.hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        return httpHelper;
    }

    /**
     * Dispatches a task name to its method, casting parameters by position. GetProjects takes
     * (download, update), UpdateProjects forces update true, and both check names run the same
     * check. An unknown name throws.
     */
    @Override
    protected TaskResult runTask(final String name, final UUID taskId, final Object... params) {
        TaskResult result;

        try {
            if (name.equals("GetProjects")) {
                result = syncProjects((boolean) params[0], (boolean) params[1]);
            } else if (name.equals("UpdateProjects")) {
                result = syncProjects((boolean) params[0], true);
            } else if (name.equals("InitZipProjects")) {
                result = initZipProjects();
            } else if (name.equals("CheckProjects")) {
                result = checkProjects();
            } else if (name.equals("CheckProjectsInit")) {
                result = checkProjects();
            } else if (name.equals("Login")) {
                result = login((String) params[0], (String) params[1]);
            } else if (name.equals("GetSmartObject")) {
                result = syncObject((int) params[0], (boolean) params[1]);
            } else {
                throw new Exception("Undefined method " + name);
            }
        } catch (Throwable ex) {
            // Any Throwable, checked or not, leaves runTask as itself rather than wrapped. Writing
            // throw before the call satisfies the compiler, because rethrow never returns
            // normally.
            throw rethrow(ex);
        }
        return result;
    }

    public UUID startCheckProjects() {
        // The result codes 97, 98 and 99 come from checkProjects.
        return start("CheckProjects");
    }

    public UUID startGetObject(int id, boolean useForce) {
        // The id is boxed to Integer here and unboxed by the (int) cast in runTask, so it must
        // stay an int.
        return start("GetSmartObject", id, useForce);
    }

    public UUID startLogin(String email, String pwd) {
        // Both values are passed in order and cast back to String. The API key arrives in the
        // result message.
        return start("Login", email, pwd);
    }

    public UUID startGetProjects(boolean download, boolean update) {
        // The order must stay (download, update), which is how runTask reads params[0] and
        // params[1].
        return start("GetProjects", download, update);
    }

    public UUID startCheckProjectsInit() {
        // Same check as startCheckProjects under a different task name, so listeners can tell the
        // two calls apart by name.
        return start("CheckProjectsInit");
    }

    public UUID startInitZipProjects() {
        // Takes no parameters, and the archive is always the bundled raw resource.
        return start("InitZipProjects");
    }

    // rethrows any exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because of erasure, the cast to T checks nothing at run time. At the call site T is
        // inferred as RuntimeException, so no throws clause is needed.
        throw (T) thrown;
    }
}
