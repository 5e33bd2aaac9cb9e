/*
 * Gathers the services under a named tree folder for a user and opens a tab for each one.
 * MyViewFolderConnect finds the first item whose name matches, walks its subtree depth-first
 * through a chain of fixed-depth helpers, and fills the shared
 * PAMApplication.myTreeViewFolderServiceList with the names of non-folder items. StartMultiService
 * then reads that list and queues one addTab call per name on the JavaFX thread, capped by the
 * MaxLaunchServices property. The list must be filled before StartMultiService reads it, and the
 * first helper replaces it on every walk.
 */
package com.jaldetra.controller;

import com.jaldetra.model.MyViewTreeDetails;
import com.jaldetra.ui.PAMApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javafx.application.Platform;

public class LaunchMultiService {

	/**
	 * Integer.parseInt throws NumberFormatException when MaxLaunchServices is missing or not
	 * numeric.
	 */
	public static void StartMultiService() {
		if(PAMApplication.myTreeViewFolderServiceList!=null) {
        int maxOpenServices = Integer.parseInt((String) PAMApplication.PAMProps.get("MaxLaunchServices"));
        maxOpenServices=(maxOpenServices>0)?maxOpenServices:maxOpenServices; 
           
        
        if(PAMApplication.myTreeViewFolderServiceList.size() > 0) {
        	// Opens at most as many tabs as there are names, counting from the front of the list:
        	// with 7 names and MaxLaunchServices 5, only the first 5 are opened.
        	maxOpenServices = (PAMApplication.myTreeViewFolderServiceList.size()>maxOpenServices)?maxOpenServices:PAMApplication.myTreeViewFolderServiceList.size();
           for(int i =0; i<maxOpenServices;i++) { 
        	   createThread(PAMApplication.myTreeViewFolderServiceList.get(i));
                   }    
               }
		}
	}
	
	/**
	 * Starts no thread; it posts the addTab call to the JavaFX application thread, where posted
	 * tasks run in the order they were queued, so tabs keep the list order.
	 */
	public static void createThread(String serviceName) {

		   Platform.runLater(new Runnable() {
			      @Override
			      public void run() {
			    	  PAMApplication.addTab(serviceName, 1);
			      }
                                 
			});
		}
	
	/**
	 * Item type "0" marks a folder and any other type a service; the tree is rebuilt by matching
	 * each item's parentId against a folder's id.
	 */
	public static void MyViewFolderConnect(String userName, String folderName) {
		
		List<MyViewTreeDetails> myviewarray =PAMApplication.getMainGroup(userName);


		List<MyViewTreeDetails> filteredList = myviewarray.stream()
				  .filter(item  -> item.getName().equals(folderName))
				  .collect(Collectors.toList());
				

		if(filteredList.isEmpty()) return;
		// Only the first item with the matching name is used, even when several share that name.
		int listSize= 1;
		for(int i =0; i<listSize;i++) {
 
    	  String id = filteredList.get(i).getId();
    	  String parentId = filteredList.get(i).getParentId();
    	  String type = filteredList.get(i).getType();
    	 
    	  // When the match is not a folder, the shared list is left as it was before, and
    	  // StartMultiService opens whatever names it already holds.
    	  if(type.equals("0")) {
    		  filteredList=myviewarray.stream().filter(item -> item.getParentId().equals(id)).collect(Collectors.toList());
    		  launchTreeViewFolderService(filteredList, myviewarray);
    	  }
    	   
	 }
		// Example: folder "Prod" (type "0", id 10) holds service A and folder B (id 11), and B
		// holds service C; the walk yields [A, C], so with MaxLaunchServices 1 only A gets a tab.
		StartMultiService();
		
		
	}
	
    private static void launchTreeViewFolderService(List<MyViewTreeDetails> filteredList, List<MyViewTreeDetails> myviewarray) {
    	// Replacing the list here clears names from any earlier walk; the deeper helpers only
    	// append to it.
    	PAMApplication.myTreeViewFolderServiceList = new ArrayList<String>();
    	
    	for(int j = 0; j<filteredList.size();j++) {
    		
    	  String id = filteredList.get(j).getId();
    	  String type = filteredList.get(j).getType();
    	 
    	  if(type.equals("0")) {
    		  List<MyViewTreeDetails> filteredList1=myviewarray.stream().filter(item -> item.getParentId().equals(id)).collect(Collectors.toList());
    		
    		  launchTreeViewFolderService1(filteredList1, myviewarray);
    	  } else {
    		  PAMApplication.myTreeViewFolderServiceList.add(filteredList.get(j).getName());
    	  }
    	  
    	}
	}
    
   /**
    * Same step as the level above, one level deeper; each folder found hands its children to the
    * next helper in the chain.
    */
   private static void launchTreeViewFolderService1( List<MyViewTreeDetails> filteredList, List<MyViewTreeDetails> myviewarray) {
    	
    	for(int j = 0; j<filteredList.size();j++) {
    	  String id = filteredList.get(j).getId();	
    	  String type = filteredList.get(j).getType();
    	  if(type.equals("0")) {
    		  List<MyViewTreeDetails> filteredList1=myviewarray.stream().filter(item -> item.getParentId().equals(id)).collect(Collectors.toList());
    		  launchTreeViewFolderService2(filteredList1, myviewarray);
    	  } else {
    		  PAMApplication.myTreeViewFolderServiceList.add(filteredList.get(j).getName());
    	  }
    	  
    	}
	}
    
   private static void launchTreeViewFolderService2(List<MyViewTreeDetails> filteredList, List<MyViewTreeDetails> myviewarray) {
    	
    	for(int j = 0; j<filteredList.size();j++) {
    	  String id = filteredList.get(j).getId();	
    	  String type = filteredList.get(j).getType();
    	  if(type.equals("0")) {
    		  List<MyViewTreeDetails> filteredList1=myviewarray.stream().filter(item -> item.getParentId().equals(id)).collect(Collectors.toList());
    		  launchTreeViewFolderService3(filteredList1, myviewarray);
    	  } else {
    		  PAMApplication.myTreeViewFolderServiceList.add(filteredList.get(j).getName());
    	  }
    	  
    	}
	}
    
   private static void launchTreeViewFolderService3(List<MyViewTreeDetails> filteredList, List<MyViewTreeDetails> myviewarray) {
   	
   	for(int j = 0; j<filteredList.size();j++) {
   	  String id = filteredList.get(j).getId();	
   	  String type = filteredList.get(j).getType();
   	  if(type.equals("0")) {
   		  List<MyViewTreeDetails> filteredList1=myviewarray.stream().filter(item -> item.getParentId().equals(id)).collect(Collectors.toList());
   		  launchTreeViewFolderService4(filteredList1, myviewarray);
   	  } else {
   		  PAMApplication.myTreeViewFolderServiceList.add(filteredList.get(j).getName());
   	  }
   	  
   	}
	}
   
   private static void launchTreeViewFolderService4(List<MyViewTreeDetails> filteredList, List<MyViewTreeDetails> myviewarray) {
   	
   	for(int j = 0; j<filteredList.size();j++) {
   	  String id = filteredList.get(j).getId();	
   	  String type = filteredList.get(j).getType();
   	  if(type.equals("0")) {
   		  List<MyViewTreeDetails> filteredList1=myviewarray.stream().filter(item -> item.getParentId().equals(id)).collect(Collectors.toList());
   		  launchTreeViewFolderService5(filteredList1, myviewarray);
   	  } else {
   		  PAMApplication.myTreeViewFolderServiceList.add(filteredList.get(j).getName());
   	  }
   	  
   	}
	}
   
   /**
    * Last level of the chain, six levels below the matched folder: services here are added, and
    * folders here are skipped without visiting their children.
    */
   private static void launchTreeViewFolderService5(List<MyViewTreeDetails> filteredList, List<MyViewTreeDetails> myviewarray) {
   	
   	for(int j = 0; j<filteredList.size();j++) {
   		
   	 String parentId = filteredList.get(j).getParentId();
   	  String type = filteredList.get(j).getType();
   	 
   	 if(!type.equals("0")) {
   		  PAMApplication.myTreeViewFolderServiceList.add(filteredList.get(j).getName());
   	  }
   	 
   	}
	}

}
