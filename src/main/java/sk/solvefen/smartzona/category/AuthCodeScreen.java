/*
 * Signs a user in, fetches their projects and lets them pick a root project. saveAndLogin stores
 * the user name and starts a login through a SyncService that is created once. The shared listener
 * turns a successful "Login" result into a stored auth code and an immediate project fetch, then
 * filters, labels and sorts the "GetProjects" result into the list the adapter shows. Each
 * request's UUID goes into requestId, and only results carrying that id are handled;
 * progressDialog spans both steps and is dismissed on every handled outcome. onCreate must run
 * first, because it binds the views and creates the list.
 */
package sk.solvefen.smartzona.category;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import app.http.ResultListener;
import app.http.TaskResult;
import app.locale.LocaleUtils;
import sk.solvefen.smartzona.AppSettings;
import sk.solvefen.smartzona.DialogHelper;
import sk.solvefen.smartzona.adapter.ProjectListAdapter;
import sk.solvefen.smartzona.data.MessageDao;
import sk.solvefen.smartzona.data.ProjectDao;
import sk.solvefen.smartzona.data.SyncService;
import sk.solvefen.smartzona.lm.R;
import sk.solvefen.smartzona.model.Zone;
import sk.solvefen.smartzona.model.ZoneNameComparator;
import sk.mpdev.common.controls.ProgressDialogHelper;

public class AuthCodeScreen extends BaseScreen {
		
	/**
	 * Id of the request most recently started on authService; results carrying any other id are
	 * ignored by the listener.
	 */
	private UUID requestId;
	private SyncService authService;
	
	private ProjectListAdapter projectAdapter;
	private List<Zone> projects;
	
	private Dialog progressDialog;
	/**
	 * Set when a list item is clicked and read later inside the confirmation dialog's yes handler.
	 */
	private int selectedProjectId;
	
	public LinearLayout userLayout;
	public EditText userNameField;
	public EditText passwordField;
	public Button saveCodeButton;
	
	public LinearLayout authLayout;
	public Button loadProjectsButton;
	public Button logoutButton;
	
	public TextView projectTitle;
	public ListView projectList;
	public CheckBox envCheckBox;
	
	/**
	 * Counts consecutive long clicks on the save button while the user name contains both
	 * "examplecorp" and "developer"; any long click with another name resets it to 0.
	 */
	private int devTapCount = 0;
	/**
	 * Total long clicks on the save button; it is never reset.
	 */
	private int longClickCount = 0;
	
	public AuthCodeScreen(AppCompatActivity activity, View rootView) {
		super(activity, rootView);
	}
	
	// Builds the "#@#"-separated chain of ancestor names for the given parent project
	private String buildProjectPath(int parentId, List<Zone> projectList){
		// Each matching ancestor is prepended, and then its own ancestors are prepended before it,
		// so the result runs root first with every name followed by "#@#". Example: A (id 1, top
		// level) and B (id 2, main project 1) give buildProjectPath(2, list) = "A#@#B#@#".
		String path = "";
		
		for(Zone p : projectList){
			if(p.getId() == parentId){
				
				path = p.name + "#@#"+ path;
				if(p.getMainProject()>0){
					path = buildProjectPath(p.getMainProject(), projectList) + path;
				}
			}
		}
		
		// Empty when no project in the list has parentId.
		return path;
	}
	
	private void initProjectList(){
		// The adapter wraps this same list instance, so later code clears and refills projects in
		// place and calls notifyDataSetChanged rather than replacing the list.
		projects = new ArrayList<Zone>();
		projectAdapter = new ProjectListAdapter(activity, R.layout.item_project, projects);
		projectList.setAdapter(projectAdapter);	
		
		// Starts in the signed-out layout; resumeIfLoggedIn or a successful login switches to the
		// project controls.
		projectTitle.setVisibility(View.GONE);
		userLayout.setVisibility(View.VISIBLE);
		authLayout.setVisibility(View.GONE);
		
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
		// Both keys default to ""; saveAndLogin removes "AuthPwd", so the password field normally
		// starts empty.
		passwordField.setText(sp.getString("AuthPwd", ""));
		userNameField.setText(sp.getString("AuthName", ""));
		
		
		envCheckBox.setChecked(AppSettings.devEnvironment);
		
		// The environment switch shows only when the name contains "examplecorp" and "developer"
		// and the dev environment is already on.
		envCheckBox.setVisibility(userNameField.getText().toString().indexOf("examplecorp")>-1 && userNameField.getText().toString().indexOf("developer") > -1 ? (AppSettings.devEnvironment ? View.VISIBLE : View.GONE) : View.GONE);
		
		projectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {		
		
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {			
		
				final Zone sel = projectAdapter.getItem(pos);
				
				// Kept in a field because the dialog's listener reads it after this click handler
				// has returned.
				selectedProjectId = sel.getId();
				
				AlertDialog.Builder dlg = new AlertDialog.Builder(activity);
				LocaleUtils.setDialogLocale(dlg, AppSettings.language);
				dlg.getContext().getResources();
				dlg.setMessage(R.string.auth_code_project_change);
				dlg.setTitle(R.string.auth_code_project_change_title);		
				
				dlg.setPositiveButton(R.string.btn_yes, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {				
						// Local messages and projects are wiped before the root changes, so no
						// data from the previous root remains; finishing then closes this screen
						// with the new root already in AppSettings.
						new MessageDao().clearAll();
						new ProjectDao().deleteAll();
						
						AppSettings.setRootProject(selectedProjectId);
						AppSettings.refreshProject();
						
						activity.finish();
					}
				});
				
				dlg.setNegativeButton(R.string.btn_no, null);
				dlg.show();
				
			}
		});
	}
	
	private void bindViews(){
		userLayout = (LinearLayout) findView(R.id.auth_code_user_layout);
		userNameField = (EditText) findView(R.id.auth_code_user_name);
		passwordField = (EditText) findView(R.id.auth_code_password);
		saveCodeButton = (Button) findView(R.id.auth_code_save_code);
		
		authLayout = (LinearLayout) findView(R.id.auth_code_auth_layout);
		loadProjectsButton= (Button) findView(R.id.auth_code_load_projects);
		logoutButton= (Button) findView(R.id.auth_code_load_logout);
		
		projectTitle = (TextView) findView(R.id.auth_code_project_title);
		projectList = (ListView) findView(R.id.auth_code_project_list);
		
		envCheckBox = (CheckBox) findView(R.id.auth_code_env_vyv);
		
		saveCodeButton.setOnClickListener(clickListener);
		loadProjectsButton.setOnClickListener(clickListener);
		logoutButton.setOnClickListener(clickListener);
		
		// Hidden developer shortcut: repeated long clicks reveal the environment switch and fill in the developer's user name
		saveCodeButton.setOnLongClickListener(new View.OnLongClickListener() {	
			
			@Override
			public boolean onLongClick(View v) {					
				
				if(userNameField.getText().toString().indexOf("examplecorp")>-1 && userNameField.getText().toString().indexOf("developer") > -1){
					devTapCount++;					
				}
				else{
					devTapCount=0;
				}
				
				// The switch appears on the third consecutive matching long click.
				if(devTapCount>2){
					envCheckBox.setVisibility(View.VISIBLE);
				}
				
				longClickCount++;
				// Needs at least three long clicks in total, not necessarily in a row, with both
				// fields holding exactly these values.
				if(longClickCount>2 && passwordField.getText().toString().equals("mo") && userNameField.getText().toString().equals("ga")){
					passwordField.setText("");
					userNameField.setText("developer@examplecorp.example");
				}	
				
				// Returning true consumes the long click, so the ordinary click listener does not
				// also run saveAndLogin.
				return true;
			}				
		});			
	}	
	
	private void initAuthService(){
		// Created once and reused; this one listener handles both login and project results.
		if(authService == null){
			authService = new SyncService();
			authService.setResultListener(new ResultListener() {
				
				@SuppressWarnings("unchecked")
				@Override
				public void onResult(String resultType, UUID requestId, TaskResult result) {
					// Compared by reference with the id stored when the request started, so
					// results of superseded requests fall through unhandled.
					if(requestId == AuthCodeScreen.this.requestId){
						
						
						if(resultType.equals("Error")){
							if(progressDialog != null){
								progressDialog.dismiss();
								progressDialog = null;
							}							
							
							DialogHelper.showErrorDialog(activity, false, false);
						}
						else{
							if(resultType.equals("Login")){
								// Login counts as successful only with attempt 0 and a non-empty
								// message, which becomes the auth code; the progress dialog stays
								// open while projects are fetched with it.
								if(result.attempt==0 && result.message != null && result.message.length()>0){		
									userLayout.setVisibility(View.GONE);
									authLayout.setVisibility(View.VISIBLE);
									
									AppSettings.setAuthCode(result.message);								
									AuthCodeScreen.this.requestId=authService.startGetProjects(false, false);								
								
								}else{
									if(progressDialog != null){
										progressDialog.dismiss();
										progressDialog = null;
									}							
									
									DialogHelper.showMessageDialog(activity, 0, R.string.auth_code_login_error);
								}
							}
							else{
								if(resultType.equals("GetProjects")){
									// A GetProjects result with a non-zero attempt drops out of
									// this block into the dismiss-and-error path below.
									if(result.attempt==0){									
										
										List<Zone> allProjects = (List<Zone>) result.value;
										
										boolean isDeveloper = userNameField.getText().toString().equalsIgnoreCase("developer@examplecorp.example");
										
										projects.clear();
										// A project is kept only when its download status is 0 and
										// it is owned, top level, or the user is the developer
										// account; path and name start as its own name.
										for(Zone pr : allProjects){
											
											pr.path = pr.getName();
											pr.name = pr.getName();
											
											if(
													pr.getDownloadStatus()==0 &&
													(isDeveloper || (pr.getIsOwner()==1 || pr.getMainProject()==0))
													){
												
												projects.add(pr);										
											}
										}									
										
										// Direct children of kept top-level projects get the
										// parent's name in both name and path, so they sort
										// together with it.
										for(Zone pp : projects){
											if(pp.getMainProject() == 0){
												for(Zone pc : projects){
													if(pc.getMainProject() == pp.getId()){
														pc.path = pp.getName();
														pc.name = pp.getName();
													}
												}
											}
										}
										
										for(Zone pl : projects){
											if(pl.getMainProject()>0){
												// Uses allProjects, so ancestors dropped by the
												// filter still appear in the path.
												pl.path = buildProjectPath(pl.getMainProject(), allProjects) + pl.name;
											}
										}
										
										Collections.sort(projects, new ZoneNameComparator());
										
										// Marks the last project of each run of equal names,
										// ignoring case; names A, a, B give false, true, true. The
										// loop only updates prev, so the final element is set on
										// its own afterwards.
										for(int i=1; i<projects.size(); i++){
											Zone cur = projects.get(i);
											Zone prev = projects.get(i-1);
											
											if(prev.name.equalsIgnoreCase(cur.name)){
												prev.lastOfName = false;
											}
											else{
												prev.lastOfName = true;
											}
										}									
										if(projects.size()>0) projects.get(projects.size()-1).lastOfName = true;
										
										projectTitle.setVisibility(projects.size()>0 ? View.VISIBLE : View.GONE);
										projectAdapter.notifyDataSetChanged();
										
										if(progressDialog != null){
											progressDialog.dismiss();
											progressDialog = null;
										}
										
										if(projects.size() == 0){
											DialogHelper.showMessageDialog(activity, 0, R.string.auth_code_project_empty);
										}
										
										// Returning here skips the generic error handling that
										// follows.
										return;
										
									}
								}
								
								// Reached for a failed GetProjects result or any result type other
								// than Error, Login or GetProjects.
								if(progressDialog != null){
									progressDialog.dismiss();
									progressDialog = null;
								}
								
								DialogHelper.showErrorDialog(activity, false, false);
							}
						}				
					}
				}
			});
		}
	}
	
	/**
	 * Used when an auth code is already stored: it skips login and fetches projects with that
	 * code.
	 */
	private void loadProjects(){
		userLayout.setVisibility(View.GONE);
		authLayout.setVisibility(View.VISIBLE);
		
		initAuthService();
		// a load started on an earlier resume is superseded: its dialog would never be dismissed
		if (progressDialog != null) progressDialog.dismiss();
		progressDialog = ProgressDialogHelper.showProgress(activity, "sk");
		requestId = authService.startGetProjects(false, false);		
	}
	
	private void saveAndLogin(){
		if(userNameField.getText().toString().length()>0){
			// The checkbox value is saved only while it is visible, so a hidden switch leaves the
			// environment setting unchanged.
			if(envCheckBox.getVisibility()==View.VISIBLE)
				AppSettings.setDevEnvironment(activity ,envCheckBox.isChecked());
			
			if(userNameField.getText().toString().indexOf("examplecorp")>-1 && userNameField.getText().toString().indexOf("developer") > -1){
				envCheckBox.setVisibility(AppSettings.devEnvironment ? View.VISIBLE : View.GONE);
			}
			else{
				envCheckBox.setVisibility(View.GONE);
			}		
			
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
			SharedPreferences.Editor spe = sp.edit();
			spe.putString("AuthName", userNameField.getText().toString());
			// Only the user name persists; any stored password is removed.
			spe.remove("AuthPwd");
			spe.commit();
			
			initAuthService();
			progressDialog = ProgressDialogHelper.showProgress(activity, "sk");
			// Overwrites requestId, so any earlier request's results are ignored from now on.
			requestId = authService.startLogin(userNameField.getText().toString(), passwordField.getText().toString());
		}
		else{
			DialogHelper.showMessageDialog(activity, 0, R.string.auth_code_login_error);
		}
	}
	
	public void resumeIfLoggedIn(){
		// An empty code, which logout sets, leaves the sign-in form showing.
		if(AppSettings.getAuthCode().length()>0){
			loadProjects();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		bindViews();
		initProjectList();
	}

	@Override
	public void onRestoreState(Bundle savedInstanceState) {
		
	}

	@Override
	public void onSaveState(Bundle saveState) {		
		
	}	
	
	@Override
	public void handleClick(int id, Object tag) {
		switch (id) {
		case R.id.auth_code_save_code:
			saveAndLogin();
			break;
		case R.id.auth_code_load_projects:
			loadProjects();
			break;
		case R.id.auth_code_load_logout:
			// Clears the list and the auth code but keeps the saved user name for the next
			// sign-in.
			projects.clear();
			projectAdapter.notifyDataSetChanged();
			
			userLayout.setVisibility(View.VISIBLE);
			authLayout.setVisibility(View.GONE);
			
			AppSettings.setAuthCode("");
			// a password stored by an earlier version goes too
			PreferenceManager.getDefaultSharedPreferences(activity).edit().remove("AuthPwd").commit();
			break;

		default:
			break;
		}					
	}
	
	/**
	 * Sends all three button clicks to handleClick by view id.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			handleClick(v.getId(), v);
		}	
		
	};	
}
