package com.lorretia.app.http.entity

class TodoPageEntity : BasePageEntity<TodoEntity>()
