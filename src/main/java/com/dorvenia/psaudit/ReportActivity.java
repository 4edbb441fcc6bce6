/*
 * Takes a free-text problem description and records it through CustomMethods.errorLog as an
 * error-type entry, then confirms with a toast and closes. Submission goes ahead only when the
 * text is non-empty after trimming.
 */
package com.dorvenia.psaudit;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.Toast;

import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.dataclasses.ErrorLogBean;
import com.dorvenia.psaudit.base.BaseActivity;

/** The problem typed here is stored as an error log, which sync up and ErrorLogWorker send. */
public class ReportActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        Toolbar tb = (Toolbar) findViewById(R.id.tb);
        tb.setTitle("Report a problem");
        tb.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        // The back arrow finishes without recording anything.
        tb.setNavigationOnClickListener(v -> finish());
        EditText etProblem = (EditText) findViewById(R.id.et_problem);
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            // Because of the trim, input made only of whitespace counts as empty and is rejected
            // with a field error, keeping the screen open.
            String problem = etProblem.getText().toString().trim();
            if (problem.isEmpty()) {
                etProblem.setError("Please describe the problem");
                return;
            }
            CustomMethods.errorLog(null, problem, ErrorLogBean.TYPE_ERROR, 2, this);
            Toast.makeText(this, "Problem reported", Toast.LENGTH_SHORT).show();
            finish();
        });
    }
}
