/*
 * Lets a user post a question about a listed company. The company is picked from an autocomplete
 * list, the question type from a spinner, and up to 200 characters of text are typed. initViews
 * loads question types from the application cache or the network, and parses any cached stock list
 * on a background thread. It then downloads a fresh copy, and a successful download triggers
 * another parse. Parsed stocks reach the UI thread through handler. The send button validates,
 * posts the question and shows a progress dialog that parseNetworkResponse dismisses; the
 * REQUEST_TYPE constants tell the two kinds of reply apart.
 */
package rallaren.irm.mobile.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import rallaren.irm.mobile.R;
import rallaren.irm.mobile.adapter.StockAutoCompleteAdapter;
import rallaren.irm.mobile.controller.DownloadTask;
import rallaren.irm.mobile.controller.MyResponseError;
import rallaren.irm.mobile.data.BaseBean;
import rallaren.irm.mobile.data.EasyIRApplication;
import rallaren.irm.mobile.data.QuestionTypeItem;
import rallaren.irm.mobile.data.QuestionTypes;
import rallaren.irm.mobile.data.Stock;
import rallaren.irm.mobile.util.FileUtil;
import rallaren.irm.mobile.util.LogUtil;
import rallaren.irm.mobile.util.SkinUtil;

import com.baidu.mobstat.StatService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <Pre>
 * 个人发布问题页面, 带自动完成功能
 * </Pre>
 */
public class PublishActivity extends BaseActivity implements View.OnClickListener, TextWatcher, AdapterView.OnItemClickListener, DownloadTask.IDownloadCallback {

    private Spinner typeSpiner;

    private EditText contentEditText;

    private TextView remaindTextView;

    /**
     * Question types, taken from the application cache or fetched; their item order matches
     * spinner positions, which onTitleRightBtnClick uses as indexes.
     */
    private QuestionTypes questionTypes;

    /**
     * Request codes passed to request() and handed back as requestType in parseNetworkResponse, to
     * tell the submit reply from the question-type reply.
     */
    private final static int REQUEST_TYPE_PUBLISH = 1;

    private final static int REQUEST_TYPE_QUESTIONTYPE = 2;

    private ProgressDialog progressDialog; // 正在提交提示等待

    /**
     * Format string with one placeholder for the remaining count, filled in by hilightText.
     */
    private String remaindingStr;

    private SpannableString spannableStr;

    /**
     * Span that colours the count digits in the remaining-characters label; one instance is reused
     * for every update.
     */
    private ForegroundColorSpan colorSpan;

    private AutoCompleteTextView autoCompleteTextView;

    /**
     * Stocks parsed by the latest reader thread, handed to handler as the message object.
     */
    private ArrayList<Stock> tempList;

    private StockAutoCompleteAdapter adapter;

    /**
     * Stock list behind the autocomplete adapter; it starts empty, is replaced on the UI thread
     * only while still empty, and onItemClick indexes into it.
     */
    private List<Stock> mList = new ArrayList<Stock>();

    /**
     * Lock that stops the startup reader thread and the post-download reader thread from parsing
     * at the same time.
     */
    private Object synObj = new Object();

    /**
     * Created on the UI thread along with the activity, so handleMessage runs there and may touch
     * views. It installs a parsed list only while mList is still empty, so once stocks are shown,
     * a later parse such as the one after the download is dropped.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (mList.isEmpty()) {
                LogUtil.i("PublishActivity", "读取完成后设置数据-begin, 长度：" + mList.size());
                mList = (List<Stock>) msg.obj;
                adapter = new StockAutoCompleteAdapter(mList, getApplicationContext());
                autoCompleteTextView.setAdapter(adapter);
                LogUtil.i("PublishActivity", "读取完成后设置数据-end, 长度：" + mList.size());
            }
        };
    };

    /**
     * Clears the selected flag whenever the company text changes, so validate only accepts text
     * that was set by choosing a suggestion in onItemClick.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            autoCompleteTextView.setSelected(false);
        }

        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        initViews();
        colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.publish_spannable));
    }

    private void initViews() {
        initTitleBar(R.drawable.back_bg, R.string.publishui_publish, R.drawable.btn_confirm);
        rightTextView.setText(R.string.send_btn);
        rightTextView.setTextColor(getResources().getColor(R.color.confirm_textcolor));
        typeSpiner = (Spinner) findViewById(R.id.publishui_type_spiner);
        contentEditText = (EditText) findViewById(R.id.publishui_content_et);
        remaindTextView = (TextView) findViewById(R.id.publishui_remaind_tv);
        // Caps content at 200 characters, the same figure afterTextChanged subtracts from, so the
        // remaining count never drops below 0.
        contentEditText.setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(200)});
        remaindingStr = getString(R.string.publishui_remainingnum);
        // Shows the full allowance before anything is typed.
        hilightText(200);
        contentEditText.addTextChangedListener(this);

        // Question types are fetched once per process: parseNetworkResponse stores them on the
        // application object, so later openings build the spinner straight away.
        questionTypes = EasyIRApplication.getInstance().questionTypes;
        if (questionTypes == null) {
            request("http://api.example/ircs/v/ircs/questionAttr", new HashMap<String, String>(), QuestionTypes.class, REQUEST_TYPE_QUESTIONTYPE);
        } else {
            initPublishType();
        }
        autoCompleteTextView = (AutoCompleteTextView) findViewById(R.id.company_autotv);
        // Suggestions start after a single typed character.
        autoCompleteTextView.setThreshold(1);
        autoCompleteTextView.setOnItemClickListener(this);
        autoCompleteTextView.addTextChangedListener(mTextWatcher);
        // Parses any copy of the stock list already on disk, so suggestions can work before the
        // download below finishes.
        readJsFile();

        // 每次进来都下载
        DownloadTask task = new DownloadTask(getApplicationContext(), this, FileUtil.getDownloadFile(this, "stocklist.js").getPath(), "http://data.example/m/js/stocklist_zb_zxb.js");
        // Downloads to the same file that readJsFile reads; onDownloadFinish re-reads it on
        // success.
        task.execute("http://data.example/m/js/stocklist_zb_zxb.js");
    }

    /**
     * Hides the soft keyboard when a touch reaches the activity itself, meaning no child view
     * consumed it, then lets the default handling run.
     */
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusView = getCurrentFocus();
        if (focusView != null) {
            imm.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Builds the spinner labels in the same order as questionTypes.items, so a spinner position is
     * also an index into that list.
     */
    private void initPublishType() {
        setLoadingViewVisibility(View.GONE);
        String[] types = new String[questionTypes.items.size()];
        for (int i = 0; i < types.length; i++) {
            QuestionTypeItem questionTypeItem = questionTypes.items.get(i);
            types[i] = questionTypeItem.attrName;
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, types);
        adapter.setDropDownViewResource(SkinUtil.getSpinnerItemBgResId());
        typeSpiner.setAdapter(adapter);
        // Preselects the second entry, both here and after a successful post.
        typeSpiner.setSelection(1);

    }

    @Override
    protected void onTitleRightBtnClick() {
        // Submits only after validation passes, once question types have loaded (that request may
        // still be pending), and with a spinner entry chosen.
        if (validate() && questionTypes != null && typeSpiner.getSelectedItemPosition() != AdapterView.INVALID_POSITION) {
            HashMap<String, String> params = new HashMap<String, String>();
            // The company text holds the code written by onItemClick, because validate requires a
            // chosen suggestion.
            params.put("stockCode", autoCompleteTextView.getText().toString());
            params.put("questionAtr", questionTypes.items.get(typeSpiner.getSelectedItemPosition()).attrCode);
            params.put("content", contentEditText.getText().toString());
            params.put("questionPort", String.valueOf(9));
            // Reads the token from the static account, so this screen expects an account to be set
            // when sending.
            params.put("access_token", EasyIRApplication.account.access_token);
            request("http://api.example/ircs/v/ircs/askQuestion", params, BaseBean.class, REQUEST_TYPE_PUBLISH, false);
            StatService.onEvent(this, "publish", "发布");
            // The dialog is dismissed at the start of parseNetworkResponse, whatever the outcome.
            progressDialog = ProgressDialog.show(this, null, getString(R.string.commiting));
        }
    }

    /**
     * 验证各数据项，符合条件时提交
     */
    public boolean validate() {
        // Checks run in order and stop at the first failure, each with its own toast: company text
        // present, a suggestion chosen, content present, and content not made only of spaces and
        // newlines.
        boolean isValid = false;
        if (TextUtils.isEmpty(autoCompleteTextView.getText().toString())) {
            Toast.makeText(this, "请输入公司的代码、或简称、或拼音", Toast.LENGTH_SHORT).show();
        } else {
            if (!autoCompleteTextView.isSelected()) {
                Toast.makeText(this, "请选择公司代码", Toast.LENGTH_SHORT).show();
            } else {
                if (TextUtils.isEmpty(contentEditText.getText().toString())) {
                    Toast.makeText(this, "请输入发布内容", Toast.LENGTH_SHORT).show();
                } else {
                    String contentString = contentEditText.getText().toString();
                    // Spaces and newlines are stripped only to detect blank content; the text
                    // actually sent keeps them. Example: space, newline, space becomes empty and
                    // is rejected.
                    contentString = new String(contentString).replaceAll(" ", "");
                    contentString = contentString.replaceAll("\n", "");
                    if (contentString.length() == 0) {
                        Toast.makeText(this, "发布内容不能为空格或换行", Toast.LENGTH_SHORT).show();
                    } else {
                        isValid = true;
                    }
                }
            }
        }
        return isValid;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
        if (s != null) {
            // 显示剩余字数
            int num = 200 - s.length();
            hilightText(num);
        }
    }

    private void hilightText(int num) {
        // Colours the first occurrence of the number in the formatted text. Example: for num 163
        // the span starts where "163" is found and ends 3 characters later.
        String text = String.format(remaindingStr, num);
        int startIndex = text.indexOf(String.valueOf(num));
        int endIndex = startIndex + String.valueOf(num).length();
        spannableStr = new SpannableString(text);
        spannableStr.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        remaindTextView.setText(spannableStr);
    }

    public void parseNetworkResponse(boolean isSucced, Object responseObj, MyResponseError error, int requestType) {
        // Only onTitleRightBtnClick creates this dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (isSucced) {
            if (requestType == REQUEST_TYPE_QUESTIONTYPE) {
                questionTypes = (QuestionTypes) responseObj;
                // Cached on the application object so that later openings skip the request.
                EasyIRApplication.getInstance().questionTypes = questionTypes;
                initPublishType();
            } else {
                BaseBean baseBean = (BaseBean) responseObj;
                // Code 200 means the question was accepted: the form is reset and the screen
                // closes. Any other code is reported as a wrong company code.
                if (baseBean.code == 200) {
                    Toast.makeText(this, "您的问题已提交并等待审核中...", Toast.LENGTH_SHORT).show();
                    contentEditText.getText().clear();
                    autoCompleteTextView.getText().clear();
                    typeSpiner.setSelection(1);
                    finish();
                } else {
                    Toast.makeText(this, "请输入正确的公司的代码", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // A failed request of either kind only shows the error text; if question types failed,
            // the spinner is left without items.
            toastMsg(error.errorMsg);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // setText fires mTextWatcher, which clears the selected flag, so the flag has to be set
        // after the text, not before.
        autoCompleteTextView.setText(mList.get(position).code);
        autoCompleteTextView.setSelected(true);
    }

    @Override
    protected void onTitleLeftBtnClick() {
        finish();
    }

    /**
     * 读取js文件
     */
    private void readJsFile() {
        // Same path that the download task writes to.
        final File jsFile = FileUtil.getDownloadFile(getApplicationContext(), "stocklist.js");
        if (jsFile.exists()) {
            // Parses off the UI thread; the result is posted to handler rather than applied here.
            new Thread() {
                public void run() {
                    synchronized (synObj) {
                        // Skips parsing when a list is already installed.
                        if (mList.isEmpty()) {
                            tempList = new ArrayList<Stock>();
                            LogUtil.i("PublishActivity", "开始读取JS文件");
                            String jsString = FileUtil.file2String(jsFile, "GBK");
                            if (0 != jsString.length()) {
                                // Only the text between the first and last '|' is used; with fewer
                                // than two bars it becomes empty, no entry parses, and an empty
                                // list is posted.
                                int firstIndex = jsString.indexOf('|');
                                int lastIndex = jsString.lastIndexOf('|');
                                jsString = firstIndex < lastIndex ? jsString.substring(firstIndex + 1, lastIndex) : "";
                                String[] items = jsString.split("\\|");
                                for (String s : items) {
                                    // Each entry must look like code:a-b-c. The code plus the
                                    // second and third dash parts build the Stock, the first dash
                                    // part is ignored, and shorter entries are skipped. Example:
                                    // X:p-q-r gives Stock(X, q, r).
                                    String[] split = s.split("\\:");
                                    if (split.length < 2) {
                                        continue;
                                    }
                                    String[] keyValue = split[1].split("-");
                                    if (keyValue.length < 3) {
                                        continue;
                                    }
                                    Stock stock = new Stock(split[0], keyValue[1], keyValue[2]);
                                    tempList.add(stock);
                                }
                                LogUtil.i("PublishActivity", "结束读取JS文件");
                                // Posted even when no entry parsed; handler then installs an empty
                                // list, and a later parse may still replace it.
                                handler.sendMessage(handler.obtainMessage(0, tempList));
                            } else {
                                LogUtil.i("PublishActivity", "文件无数据");
                            }
                        }
                    }
                }

                ;
            }.start();
        }
    }

    @Override
    public void onProgressUpdate(int progress, String url) {
    }

    @Override
    public void onDownloadFinish(boolean succed, String url, String errorMsg) {
        // A failed download leaves any previously parsed list in use.
        if (succed) {
            LogUtil.i("PublishActivity", "JS文件下载完成");
            readJsFile();
        }
    }

}
