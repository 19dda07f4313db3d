/*
 * Shows one photo full screen with pinch zoom and lets the user share it, delete its file, or
 * close the screen. onCreate reads the "photo" extra, derives a FileProvider content URI for the
 * same file and loads the image with Glide, and onClick then dispatches each button press by view
 * id.
 */
package de.melvono.photo.compressor.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.jsibbold.zoomage.ZoomageView;

import java.io.File;

public class deatail_photo extends AppCompatActivity implements View.OnClickListener {
    Button share, delete , exit ;
    String theName ;
    /**
     * The path of theImg is used directly as a local file path, both for the content URI and for
     * deleting.
     */
    Uri theImg  , contentUri;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_activity);
        share = findViewById(R.id.share) ;
        delete = findViewById(R.id.delete) ;
        exit = findViewById(R.id.exit) ;
        share.setOnClickListener(this);
        delete.setOnClickListener(this);
        exit.setOnClickListener(this);
        ZoomageView myZoomageView = findViewById(R.id.myZoomageView);
        Intent it = getIntent() ;
        theName = it.getStringExtra("name") ;

        theImg = Uri.parse(it.getStringExtra("photo")) ;
        // Content URI for the same file, used when sharing with other apps
        contentUri = FileProvider.getUriForFile(
                deatail_photo.this,
                "de.melvono.photo.compressor.app.fileprovider",
                new File(theImg.getPath()));
        Glide.with(getApplicationContext()).load(theImg).into(myZoomageView);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The screen closes only after a successful delete; if the file is already missing,
            // nothing happens and no message is shown.
            case R.id.delete:
                File path = new File(theImg.getPath());
                if (path.exists()) {
                    if(path.delete()){
                        Toast.makeText(deatail_photo.this,"the file was deleted",Toast.LENGTH_LONG).show();
                        finish();
                    }
                    else{
                        // On a failed delete the activity stays open so the user can try again or
                        // exit.
                        Toast.makeText(deatail_photo.this,"the file not deleted",Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.share:
                shareImage(contentUri);
                break;
            case R.id.exit:
                finish();
                break;
        }
    }

  private void shareImage(Uri uri){
      Intent intent = new Intent(Intent.ACTION_SEND);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      intent.setType("image/*");
      // The content URI is passed here rather than theImg, so the receiving app gets a provider
      // URI instead of a raw file path.
      intent.putExtra(Intent.EXTRA_STREAM,uri);
      startActivity(Intent.createChooser(intent,"Share Image Using"));
  }

}
